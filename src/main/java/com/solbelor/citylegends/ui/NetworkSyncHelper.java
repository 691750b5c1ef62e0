/*
 * Holds dialog instances in public static fields that other code assigns and reads, and shows the
 * recovery prompt after a failed network sync. Choosing to retry shows the progress dialog and
 * starts a background thread that pauses the game. If the game state never loaded, the thread
 * reruns the whole start-up. Otherwise it resets the network layer, logs in again and rebuilds
 * state, reporting the result through GameState.onSyncFailed or onSyncSucceeded. Choosing to quit
 * ends the game.
 */
package com.solbelor.citylegends.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.GameSyncListener;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.task.TaskManager;
import com.solbelor.citylegends.dialog.AvatarDialog;
import com.solbelor.citylegends.dialog.BannerDialog;
import com.solbelor.citylegends.dialog.ChangeNameDialog;
import com.solbelor.citylegends.dialog.CommonDialog;
import com.solbelor.citylegends.dialog.ContactsImportDialog;
import com.solbelor.citylegends.dialog.ExitDialog;
import com.solbelor.citylegends.dialog.FidRegisterDialog;
import com.solbelor.citylegends.dialog.InvitationDialog;
import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.dialog.InviteEmailDialog;
import com.solbelor.citylegends.dialog.MessageDialog;
import com.solbelor.citylegends.dialog.PayDialog;
import com.solbelor.citylegends.dialog.RetryDialog;
import com.solbelor.citylegends.dialog.ShopDialog;
import com.solbelor.citylegends.dialog.TaskDialog;
import com.solbelor.citylegends.dialog.WallMessageDialog;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.ConfirmListener;
import com.solbelor.util.DialogUtil;

public final class NetworkSyncHelper {
	
	/**
	 * All of these fields start as null. Code that shows a dialog, such as the contacts adapter
	 * showing inviteEmailDialog, depends on it having been assigned first.
	 */
	public static InviteDialog inviteDialog;	
	public static MessageDialog messageDialog;	
	public static InvitationDialog invitationDialog;
	public static CommonDialog commonDialog; 	
	public static ChangeNameDialog changeNameDialog;	
	public static AvatarDialog avatarDialog;	
	public static ShopDialog shopDialog;	
	public static PayDialog payDialog;	
	public static WallMessageDialog wallMessageDialog;	
	public static FidRegisterDialog fidRegisterDialog;	
	public static RetryDialog retryDialog;
	public static ProgressDialog progressDialog;	
	public static TaskDialog taskDialog;	
	public static BannerDialog bannerDialog;	
	public static ContactsImportDialog contactsImportDialog;	
	public static InviteEmailDialog inviteEmailDialog;	
	public static ExitDialog exitDialog;
	
	/**
	 * Shows a confirm dialog after a failed sync. "Try again" logs in again on a background thread
	 * and reloads the game state. "Quit" quits the game.
	 */
	public static final void showNetworkSyncError(final Activity activity) {		
		DialogUtil.showConfirmDialog(activity, R.string.info_network_sync_error,
				R.string.title_network_sync_error, R.string.try_again,
				R.string.quit, new ConfirmListener() {
					
					@Override
					public final void onConfirm() {
						// progressDialog must be assigned before the user can retry, or this
						// throws.
						NetworkSyncHelper.progressDialog.show();
						// retry the login and reload the game state in the background
						new Thread() {
							@Override
							public final void run() {
								// The pause comes before either path, so the game is stopped while
								// state is rebuilt; only a GameActivity is paused.
								if (activity instanceof GameActivity) {
									((GameActivity) activity).pauseGame();
								}
								// A start-up that stopped at a failed sign-in runs again whole.
								if (activity instanceof GameActivity && !GameState.loaded) {
									((GameActivity) activity).startUp();
									NetworkSyncHelper.progressDialog.dismiss();
									return;
								}
								Context context = activity.getApplicationContext();
								// The network layer is reset before login so that the new session
								// starts fresh; a null user id from login marks the retry as
								// failed.
								NetworkCenter.reset();	
								PlayerStats.userId = NetworkCenter.login(DeviceInfo.getDeviceId(context), GameHelper.getVersionCode(context), new GameSyncListener());

								if (PlayerStats.userId == null) {
									GameState.onSyncFailed();
								} else {
									try {
										// The steps run in this order: game state and tasks are
										// rebuilt, the construction snapshot is cleared, the
										// fetched player data is applied and the menu is
										// refreshed, and only then is success reported and login
										// finished. An exception part way through reports failure
										// instead and leaves the earlier steps done.
										GameState.init();
										// The collector count starts from 0 after every successful re-login.
										PlayerStats.collectorCount=0;
										TaskManager.init(context);
										ConstructionQueue.clearSnapshot();
										GameHelper.applyProfile(context,
												NetworkCenter.getInstance().fetchPlayerData());
										MainMenu.refresh();
										GameState.onSyncSucceeded();
										NetworkCenter.finishLogin();
										ScreenCapture.resetZoom();
									} catch (Exception e) {
										GameState.onSyncFailed();
										e.printStackTrace();
									}
								}
								
								
							}
						}.start();
					}
				}, new ConfirmListener() {
					@Override
					public final void onConfirm() {
						((GameActivity) activity).quit();
					}
				});
	}
	
}
