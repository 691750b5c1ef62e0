/*
 * Keeps the game's process-wide state in static fields: the current GameManager, the Handler that
 * receives UI notifications, touch positions, mode flags, and lists and counters shared across
 * classes. init must run before the collections and numberFormat are used, because they stay null
 * until it creates them; it also resets viewMode and editMode to 1 and loads the gem pack tables
 * as its last step. The notification methods turn game events into empty messages on handler, so
 * any caller can signal the UI through this class alone.
 */
package com.solbelor.citylegends.shared;

import android.os.Handler;

import com.solbelor.bannerad.BannerItem;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.building.manager.GameManager;
import com.solbelor.citylegends.item.ItemInfo;
import com.solbelor.citylegends.net.model.PurchaseRecord;
import com.solbelor.citylegends.pay.GemPackTable;
import com.solbelor.citylegends.requests.PendingRequest;
import com.solbelor.glengine.animation.AnimationPlayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class GameState
{

	/**
	 * Null until init or refreshManager assigns the GameManager singleton; updateManager checks
	 * for that case.
	 */
	public static GameManager manager;
	/**
	 * Assigned from outside this class; while it is null every notification method below returns
	 * without sending anything.
	 */
	public static Handler handler;
	public static int touchTileX;
	public static int touchTileY;
	public static float touchMapX;
	public static float touchMapY;
	public static float uiScale = 1;
	public static boolean flagB3 = false;

	public static boolean flagC = false;
	public static boolean flagD = true;
	public static boolean flagE = false;
	public static boolean flagF = false;
	public static boolean flagG = false;
	public static boolean flagH = false;
	public static boolean flagI = false;
	public static int countJ = 0;
	public static int maxFriends = 30;

	public static String deviceId = null;
	/**
	 * Null until init creates an empty set; the same holds for trackedNames and the three
	 * LinkedLists below.
	 */
	public static HashSet<String> notifiedIds;

	public static int level = 1;

	public static HashSet<String> trackedNames;
	public static boolean flagN = false;
	public static boolean flagO = false;
	public static float[] colorRgb = {0.12941177f, 0.3019608f, 0.20392157f};
	public static boolean instantProducts = false;
	public static boolean flagR = true;
	public static int viewMode = 1;

	public static int editMode = 1;
	public static boolean flagY = false;

	public static boolean flagZ = false;
	public static boolean flagA = false;
	public static boolean flagB = false;

	public static LinkedList<ItemInfo> invitations = null;
	public static LinkedList<PendingRequest> gifts = null;
	public static LinkedList<PurchaseRecord> missions = null;

	/**
	 * Not created by init, so it stays null until other code assigns it.
	 */
	public static List<BannerItem> adViews = null;
	public static ArrayList<AnimationPlayer> sprites = null;

	/**
	 * Each call replaces the lists and sets with new empty ones, so anything stored in them before
	 * a second call is dropped.
	 */
	public static final void init()
	{
		viewMode = 1;
		manager = GameManager.getInstance();

		editMode = 1;
		invitations = new LinkedList<>();
		gifts = new LinkedList<>();
		missions = new LinkedList<>();

		sprites = new ArrayList<>();

		// US symbols make the grouping separator a comma whatever the device locale; for example
		// 1234567 formats as "1,234,567", and the pattern shows no fraction digits.
		numberFormat = new DecimalFormat(",###", new DecimalFormatSymbols(Locale.US));

		notifiedIds = new HashSet<>();

		trackedNames = new HashSet<>();

		// Init gem pack table
		GemPackTable.loadGemTables();
	}

	/**
	 * Re-reads the singleton without touching any other state, so manager can be pointed at the
	 * current instance again without a full init.
	 */
	public static void refreshManager()
	{
		manager = GameManager.getInstance();
	}

	public static void updateManager()
	{
		// Before init or refreshManager, manager is null and the update is skipped instead of
		// throwing.
		if (manager != null)
		{
			manager.update();
		}
	}

	/**
	 * Each of these methods sends one empty message with its own code to handler and does
	 * nothing while handler is null. GameActivity handles the codes.
	 */
	public static final void notifyNetworkError()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(8);
		}
	}

	public static final void reportNetworkError()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(9);
		}
	}

	public static final void postStartupFinished()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(1);
		}
	}

	public static final void showNetworkError()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(10);
		}
	}

	public static final void onSyncFailed()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(11);
		}
	}

	public static final void onSyncSucceeded()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(100);
		}
	}

	public static final void onOutOfMemory()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(101);
		}
	}

	public static final void onRankButtonPressed()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(205);
		}
	}

	public static final void onProfileLoadFailed()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(102);
		}
	}

	public static final void showExitAdDialog()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(200);
		}
	}

	public static final void notifyScrollMode()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(204);
		}
	}

	public static final void onFriendLimitReached()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(206);
		}
	}

	public static final void requestAddFriend()
	{
		if (handler != null)
		{
			handler.sendEmptyMessage(207);
		}
	}
	/**
	 * Also suppressed while flagI or flagN is set. postBannerFinished follows the same rule.
	 */
	public static final void postBannerStarted()
	{
		if (handler != null && !flagI && !flagN)
		{
			handler.sendEmptyMessage(210);
		}
	}

	public static final void postBannerFinished()
	{
		if (handler != null && !flagI && !flagN)
		{
			handler.sendEmptyMessage(211);
		}
	}

	/**
	 * Null until init builds it; formatting through it before then throws a NullPointerException.
	 */
	public static DecimalFormat numberFormat = null;
	public static String primaryText = "";
	public static String secondaryText = "";
	public static double dailySpend = 1;
	public static int pendingCoins = 0;

	public static int coinSyncLimit = 1000;

	public static int mode = 1;

	public static GameEntity pressedEntity = null;

	public static boolean guideMode = false;
	public static boolean useV4Layout = false;
	public static boolean isAmazon = false;
	public static boolean refreshBackgrounds = false;
	public static boolean dialogShown = false;
	/**
	 * Declared volatile, so a value written on one thread is seen by reads on other threads
	 * without extra locking.
	 */
	public static volatile boolean bitmapsReady = false;
	public static boolean hasNotice = false;
	public static boolean hasWinner = false;
	public static int startTipCount = 0;

	public static boolean actionButtonVisible = false;
	public static boolean buildButtonVisible = false;
	public static boolean showButtonVisible = false;
	public static boolean visitMode = false;
	public static boolean cameraControllerEnabled = false;
	public static boolean pinchZoomEnabled = false;
	public static boolean largeDragThreshold = false;
	public static boolean directPlacement = false;
	public static boolean helpHidden = false;
	public static boolean photoDisabled = false;
	public static boolean altLayout = false;
	public static boolean compactLayout = false;
	public static boolean useSubstituteTextures = false;
	public static boolean inputEnabled = true;
	public static boolean loaded = false;
	public static boolean noMemory = false;
	public static int pressedEntityStatus = 0;
	public static int friendRequestCount = 0;
	public static double discountRatio = 0;
	public static String upgradeMessage = null;
	public static String upgradeUrl = null;

}
