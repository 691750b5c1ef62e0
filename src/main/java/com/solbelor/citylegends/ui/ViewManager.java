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

/**
 * Creates the game's panels as static singletons and holds a list of tasks queued for later.
 */
public final class ViewManager {

	private static Context context;

	public static LevelSelectScreen buyDialog;
	public static PagedItemPage cityDialog;
	public static LevelUpDialog giftDialog;
	public static UpgradePanel itemDialog;
	public static LevelProgressPanel sellingDialog;
	public static SellConfirmDialog unitDialog;
	public static BuildingPage skillDialog;
	public static StorePage rankDialog;
	public static PurchaseDialog sellDialog;
	public static ProfilePanel payDialog;

	public static ArrayList<Runnable> pendingTasks;

	/**
	 * setContext must be called before init, because most panels and the selling description read
	 * the static context.
	 */
	public static final void init(Group layer) {
		// Each call replaces the task list, so any tasks added before are dropped.
		pendingTasks = new ArrayList<Runnable>();
		// init the view parts.
		buyDialog = new LevelSelectScreen(layer);
		cityDialog = new PagedItemPage(layer, context);
		giftDialog = new LevelUpDialog(layer, context);
		itemDialog = new UpgradePanel(layer);
		sellingDialog = new LevelProgressPanel(layer,
				context.getString(R.string.selling_desc));
		unitDialog = new SellConfirmDialog(layer, context);
		skillDialog = new BuildingPage(layer, context);
		rankDialog = new StorePage(layer);
		sellDialog = new PurchaseDialog(layer, context);
		payDialog = new ProfilePanel(layer, context);
		
	}

	public static void setContext(Context contextRef) {
		context = contextRef;
	}

	/**
	 * Works only after init; before that pendingTasks is null and add throws NullPointerException.
	 */
	public static void addTask(Runnable task) {
		pendingTasks.add(task);
	}

}
