package com.solbelor.citylegends;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.config.Config;
import com.solbelor.citylegends.dialog.CommonDialog;
import com.solbelor.citylegends.gameplay.GameScene;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.placement.PlacementController;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends.ui.overlay.MapInputController;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.framework.activity.GLGameActivity;
import com.solbelor.glengine.framework.screen.Screen;
import com.solbelor.util.ToastUtil;

/**
 * Runs the city scene and handles the messages that GameState and the game threads post to
 * messageHandler on the UI thread.
 */
public final class GameActivity extends GLGameActivity {

	private boolean dialogsReady = false;

	public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // startup finished
				initDialogs();
				screen.start();
				MusicPlayer.play(); // onResume came before the player was made
				if (GameState.cameraControllerEnabled) { // a new player: the tutorial starts
					GameState.guideMode = true;
					NetworkSyncHelper.commonDialog.showTutorialStart();
				}
				break;
			case 4: // balance changed
				DataSaver.save();
				ViewManager.addTask(MainMenu::refresh);
				break;
			case 5:
				NetworkSyncHelper.shopDialog.show();
				break;
			case 6: // level up
				ViewManager.addTask(() -> ViewManager.levelUpDialog.refresh());
				break;
			case 8: // GameState.notifyNetworkError
			case 10: // GameState.showNetworkError
				ToastUtil.show(GameActivity.this, R.string.network_error);
				break;
			case 9: // GameState.reportNetworkError
			case 11: // GameState.onSyncFailed
			case 102: // GameState.onProfileLoadFailed
				NetworkSyncHelper.showNetworkSyncError(GameActivity.this);
				break;
			case 100: // GameState.onSyncSucceeded
				NetworkSyncHelper.progressDialog.dismiss();
				screen.start();
				break;
			case 101: // GameState.onOutOfMemory
				NetworkSyncHelper.commonDialog.showFatalError();
				break;
			case 104: // screenshot ready
				showShareChooser();
				break;
			case 200: // GameState.showExitAdDialog
				NetworkSyncHelper.bannerDialog.showBanner(() -> quit(), () -> { });
				break;
			case 204: // GameState.notifyScrollMode
				NetworkSyncHelper.commonDialog.showTutorialLike();
				break;
			case 206: // GameState.onFriendLimitReached
				ToastUtil.show(GameActivity.this, R.string.add_friend_max_error);
				break;
			case 207: // GameState.requestAddFriend
				NetworkSyncHelper.commonDialog.showAddFriend(Config.targetUserId);
				break;
			case 555:
				NetworkSyncHelper.progressDialog.show();
				break;
			case 556:
				NetworkSyncHelper.progressDialog.dismiss();
				break;
			case 1234:
				ViewManager.addTask(() -> ViewManager.levelProgressPanel.refreshProgress());
				break;
			case 9999: // out of memory
				ResourceManager.collectGarbage();
				break;
			default: // 205 GameState.onRankButtonPressed, 210/211 banner scrolling, 1235 store request sent
				break;
			}
		}
	};

	/**
	 * Builds the Android dialogs once the bitmaps they bind are loaded.
	 */
	private final Runnable waitForBitmaps = new Runnable() {
		@Override
		public final void run() {
			if (GameState.bitmapsReady) {
				initDialogs();
			} else {
				messageHandler.postDelayed(this, 100);
			}
		}
	};

	@Override
	protected final Screen createScreen() {
		return new GameScene(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameState.handler = messageHandler;
		GameState.pinchZoomEnabled = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
		NetworkSyncHelper.commonDialog = new CommonDialog(this);
		messageHandler.post(waitForBitmaps);
	}

	private void initDialogs() {
		if (!dialogsReady) {
			dialogsReady = true;
			MapInputController.init(this);
			PlacementController.initLayout();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicPlayer.play();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicPlayer.pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (GameHelper.isSearchKey(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The volume keys change the volume the sound effects play at.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		SoundPlayer.refreshVolume();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void quit() {
		MusicPlayer.pause();
		finish();
	}

	/**
	 * Runs the start-up again on the calling worker thread, as after a failed sign-in.
	 */
	public void startUp() {
		screen.onStartUp();
	}

	/**
	 * Called from a worker thread: nothing is updated or drawn until a later start.
	 */
	public void pauseGame() {
		screen.pause();
	}

	/**
	 * Save the screenshot, share it, or post it to the social network.
	 */
	private void showShareChooser() {
		final AlertDialog[] chooser = new AlertDialog[1];
		LinearLayout row = new LinearLayout(this);
		Bitmap[] icons = { ResourceManager.saveBitmap, ResourceManager.shareBitmap, ResourceManager.shareFacebookBitmap };
		for (int i = 0; i < icons.length; i++) {
			final int choice = i;
			ImageView icon = new ImageView(this);
			icon.setImageBitmap(icons[i]);
			icon.setOnClickListener(v -> {
				chooser[0].dismiss();
				if (choice == 0) {
					ScreenCapture.saveToSdcard();
				} else if (choice == 1) {
					ScreenCapture.shareImage(this);
				} else {
					ScreenCapture.shareToSocial(this);
				}
			});
			row.addView(icon);
		}
		chooser[0] = new AlertDialog.Builder(this).setTitle(R.string.share).setView(row).show();
	}
}
