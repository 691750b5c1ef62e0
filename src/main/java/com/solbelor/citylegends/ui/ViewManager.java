/*
 * Creates the game's on-screen panels and dialogs on one sprite Group and keeps them, along with a
 * list of pending Runnables, in static fields for the rest of the app. setContext must run before
 * init, because several constructors and the level progress panel's text use the context.
 */
package com.solbelor.citylegends.ui;

import android.content.Context;

import com.solbelor.citylegends.dialog.BuildingPage;
import com.solbelor.citylegends.dialog.LevelProgressPanel;
import com.solbelor.citylegends.dialog.LevelSelectScreen;
import com.solbelor.citylegends.dialog.LevelUpDialog;
import com.solbelor.citylegends.dialog.PagedItemPage;
import com.solbelor.citylegends.dialog.ProfilePanel;
import com.solbelor.citylegends.dialog.PurchaseDialog;
import com.solbelor.citylegends.dialog.SellConfirmDialog;
import com.solbelor.citylegends.dialog.StorePage;
import com.solbelor.citylegends.dialog.UpgradePanel;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.sprite.Group;

import java.util.ArrayList;

public final class ViewManager {

	private static Context context;

	public static LevelSelectScreen levelSelectScreen;
	public static PagedItemPage pagedItemPage;
	public static LevelUpDialog levelUpDialog;
	public static UpgradePanel upgradePanel;
	public static LevelProgressPanel levelProgressPanel;
	public static SellConfirmDialog sellConfirmDialog;
	public static BuildingPage buildingPage;
	public static StorePage storePage;
	public static PurchaseDialog purchaseDialog;
	public static ProfilePanel profilePanel;

	/**
	 * The list is created by init, so calling addTask before init throws, and a second init
	 * replaces the list and drops any queued tasks.
	 */
	public static ArrayList<Runnable> pendingTasks;

	public static final void init(Group layer) {
		pendingTasks = new ArrayList<Runnable>();
		// init the view parts.
		levelSelectScreen = new LevelSelectScreen(layer);
		pagedItemPage = new PagedItemPage(layer, context);
		levelUpDialog = new LevelUpDialog(layer, context);
		upgradePanel = new UpgradePanel(layer);
		levelProgressPanel = new LevelProgressPanel(layer,
				context.getString(R.string.selling_desc));
		sellConfirmDialog = new SellConfirmDialog(layer, context);
		buildingPage = new BuildingPage(layer, context);
		storePage = new StorePage(layer);
		purchaseDialog = new PurchaseDialog(layer, context);
		profilePanel = new ProfilePanel(layer, context);
		
	}

	/**
	 * Only the reference is stored; views that are already built keep the context they were given.
	 */
	public static void setContext(Context contextRef) {
		context = contextRef;
	}

	public static void addTask(Runnable task) {
		pendingTasks.add(task);
	}

}
