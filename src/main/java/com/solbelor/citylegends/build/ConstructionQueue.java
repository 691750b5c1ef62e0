/*
 * Holds the build queue as entries grouped by type, subtype and contractor, each with a count.
 * Adding either bumps a matching entry or appends a new one, and every change is mirrored into
 * queueSnapshot. select picks an entry and makes a fresh entity of its kind, and completeCurrent
 * uses up one of its count. refreshCounts captures the counts into queueCounts, and cancel
 * compares those saved counts with the live ones to decide whether to roll back a pending
 * placement found by uuid in pendingByUuid.
 */
package com.solbelor.citylegends.build;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.net.model.Badge;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.engine.map.MapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ConstructionQueue {
	public static GameEntity current;
	public static LinkedList<BuildInfo> queue = new LinkedList<BuildInfo>();
	public static HashMap<String, String> pendingByUuid = new HashMap<String, String>();
	public static ArrayList<BuildInfo> queueSnapshot = new ArrayList<BuildInfo>();
	public static ArrayList<Integer> queueCounts = new ArrayList<Integer>();
	
	private static int currentIndex = -1;
	private static int lastIndex = -1;
	
	public static void refreshCounts(){
		queueCounts.clear();
		for(BuildInfo bi : queue){
			queueCounts.add(bi.count);
		}
	}
	
	public static void clearSnapshot(){
		queueSnapshot.clear();
		pendingByUuid.clear();
	}
	
	public static void enqueue(GameEntity current, String contractorName){
		addOrIncrement(current, contractorName);
	}
	
	public static void enqueueAndBuild(GameEntity current, String contractorName){
		addOrIncrement(current, contractorName);
		MapManager.removeObject(current);
		MapManager.addToDeleteCache(current.uuid);
		GameHelper.markBuildingActive(current);
	}
	
	/**
	 * Two enqueues of the same type and subtype with the same contractor give one entry with count
	 * 2. A different contractor gives a second entry.
	 */
	private static void addOrIncrement(GameEntity current, String contractorName){
		boolean added = false;
		for (int i = 0; i < queue.size(); i++){
			BuildInfo bi = queue.get(i);
			if (bi.typeId == current.category
				&& bi.subTypeId == current.kind
				&& bi.contractor.equals(contractorName)){
				bi.count++;
				syncSnapshot(bi);
				added = true;
				break;
			}
		}
		if (!added){
			BuildInfo bi = new BuildInfo();
			bi.typeId = current.category;
			bi.subTypeId = current.kind;
			bi.count = 1;
			bi.contractor = contractorName;
			queue.add(bi);
			syncSnapshot(bi);
		}
	}
	
	/**
	 * Needs a valid index from select. When the count reaches 0 the entry is removed, which shifts
	 * later entries down one index. lastIndex and queueCounts are left as they were.
	 */
	public static void completeCurrent(){
		BuildInfo bi = queue.get(currentIndex);
		bi.count--;
		syncSnapshot(bi);
		if (bi.count == 0){
			queue.remove(currentIndex);
			currentIndex = -1;
			current = null;
			GameState.editMode = 1;
		}
	}
	
	/**
	 * Updates the count on every snapshot entry with the same type, subtype and contractor. It
	 * appends bi.copy() only when none of them matches.
	 */
	private static void syncSnapshot(BuildInfo bi){
		boolean found = false;
		for(BuildInfo s : queueSnapshot){
			if (s.typeId == bi.typeId
				&& s.subTypeId == bi.subTypeId
				&& s.contractor.equals(bi.contractor)){
				found = true;
				s.count = bi.count;
			}
		}
		if (!found){
			queueSnapshot.add(bi.copy());
		}
	}
	
	/**
	 * With no selection, currentIndex is -1 and LinkedList.get throws IndexOutOfBoundsException.
	 */
	public static BuildInfo getCurrent(){
		return queue.get(currentIndex);
	}
	
	/**
	 * Rebuilds the queue from the badges, in order. The snapshot and pending map are emptied and
	 * are not refilled here.
	 */
	public static void load(List<Badge> data){
		queue.clear();
		clearSnapshot();
		
		Iterator<Badge> i = data.iterator();
		while(i.hasNext()){
			Badge badge = i.next();
			BuildInfo bi = new BuildInfo();
			bi.typeId = badge.typeId;
			bi.subTypeId = badge.subTypeId;
			bi.count = badge.count;
			bi.contractor = badge.contractor;
			
			queue.add(bi);
		}
	}
	
	public static void select(int index){
		currentIndex = index;
		lastIndex = index;
		BuildInfo bi = queue.get(currentIndex);
		current = BuildingFactory.createBuildingOfKind(bi.typeId, bi.subTypeId);
	}
	
	public static int getCurrentIndex(){
		return currentIndex;
	}
	
	/**
	 * Acts only on uids listed in pendingByUuid. It always returns false.
	 */
	public static boolean cancel(GameEntity current){
		String contractor = pendingByUuid.get(current.uuid);
		if (contractor != null){
			if (currentIndex == -1 || currentIndex >= queueCounts.size()){
				if (lastIndex >= queueCounts.size()){
					MainMenu.loadCacheMaps();
					return false;
				}
			}else if (queueCounts.get(currentIndex) <= queue.get(currentIndex).count){
				MainMenu.loadCacheMaps();
				return false;
			}
			
			MainMenu.loadCacheMaps();
			MapManager.clearCaches();
			pendingByUuid.remove(current.uuid);
			// Takes one off the saved count at lastIndex, which is the entry chosen by the most
			// recent select.
			queueCounts.set(lastIndex, queueCounts.get(lastIndex) - 1);
		}
		
		return false;
	}
}
