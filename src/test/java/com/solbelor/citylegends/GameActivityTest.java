/*
 * Drives a live GameActivity under Robolectric and checks what its message handler and the
 * GameState calls put on screen. Their work reaches the main looper as queued tasks, so each step
 * idles the looper before asserting. GameState's flags are static and outlive a test, which is why
 * bitmapsReady is reset after each one. The fixed 854x480 mdpi landscape configuration keeps the
 * layouts the same on every run.
 */
package com.solbelor.citylegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends3.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages sent to GameActivity.messageHandler open the dialogs or notices they mean. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GameActivityTest {

	/**
	 * JUnit makes a new test object per test, so each test gets its own freshly set-up activity.
	 */
	private final GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();

	@After
	public void tearDown() {
		// Static flag set by one test; resetting it makes the next test start with bitmaps not
		// ready.
		GameState.bitmapsReady = false;
	}

	private static void idle() {
		// Robolectric's main looper holds queued work until it is idled; this runs everything
		// queued so far.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(int what) {
		a.messageHandler.sendEmptyMessage(what);
		// Without idling, the message would still be queued when the assertions run.
		idle();
	}

	private String text(int id) {
		return a.getString(id);
	}

	@Test
	public void errorsOpenTheirNotices() {
		// Each error is followed by idle() so that whatever it queued on the main looper has run
		// before the check.
		GameState.notifyNetworkError();
		idle();
		assertEquals(text(R.string.network_error), ShadowToast.getTextOfLatestToast());

		GameState.onSyncFailed();
		idle();
		AlertDialog sync = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(sync.isShowing());
		assertEquals(text(R.string.info_network_sync_error), shadowOf(sync).getMessage().toString());
		assertEquals(text(R.string.try_again), sync.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(text(R.string.quit), sync.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		GameState.onOutOfMemory();
		idle();
		// The out-of-memory notice uses NetworkSyncHelper's shared commonDialog rather than an
		// AlertDialog, so its text is read from the R.id.message view.
		assertTrue(NetworkSyncHelper.commonDialog.isShowing());
		assertEquals(text(R.string.system_fatal_error),
				((TextView) NetworkSyncHelper.commonDialog.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void busyAndShopMessagesDriveTheDialogsBuiltOnceBitmapsLoad() {
		GameState.bitmapsReady = true;
		// The dialogs exist only after bitmapsReady is seen; 200 ms of clock covers two rounds of
		// that wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the wait re-posts every 100 ms
		send(555);
		assertTrue(NetworkSyncHelper.progressDialog.isShowing());
		send(556);
		assertFalse(NetworkSyncHelper.progressDialog.isShowing());
		send(5);
		assertTrue(NetworkSyncHelper.shopDialog.isShowing());
	}

	@Test
	public void levelUpQueuesTheRefresh() {
		// A fresh list makes the count start at zero whatever earlier code queued, so message 6
		// must add exactly one task.
		ViewManager.pendingTasks = new ArrayList<>();
		send(6);
		assertEquals(1, ViewManager.pendingTasks.size());
	}

	@Test
	public void quitFinishes() {
		// quit() must end in finish(), which isFinishing reports.
		a.quit();
		assertTrue(a.isFinishing());
	}
}
