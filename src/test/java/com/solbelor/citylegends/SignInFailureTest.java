/*
 * Checks recovery from a failed sign-in from end to end. A GameHost starts against a URL with no
 * server behind it, and the network sync error dialog appears. Pressing Try again after a
 * StandInServer comes up then signs in and loads the city. Frames are pumped through host.frames
 * while the main looper's clock is advanced, because the game loop and the dialogs run on these
 * two separate drivers. The same dialog is then raised again to check that Quit finishes the
 * activity.
 */
package com.solbelor.citylegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SignInFailureTest {
    @Test
    public void aServerThatIsDownEndsStartUpInTheNetworkSyncErrorAndTryAgainLoadsTheCity() throws Exception {
        // Starting and then stopping a server yields a real local URL that nothing answers.
        StandInServer down = new StandInServer().start();
        String url = down.baseUrl();
        down.stop();

        GameHost host = new GameHost(url);
        assertFalse(host.start(300));
        assertFalse(GameState.loaded);
        // The error shows while the bitmaps still load; the player waits for the game's dialogs.
        assertTrue(host.frames.runUntil(() -> {
            // Each pass advances the main looper by 100 ms so dialog work keeps pace with the game
            // loop; the wait ends when both the error dialog and the progress dialog exist, or
            // fails at its limit of 3000.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowAlertDialog.getLatestAlertDialog() != null && NetworkSyncHelper.progressDialog != null;
        }, 3000));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_network_sync_error),
                shadowOf(error).getTitle().toString());

        // "Try again" once the server answers: signed in, the city on the map, the game running.
        StandInServer up = new StandInServer().start();
        try {
            // The retry must reach the new server, whose URL is handed over through this system
            // property before the click.
            System.setProperty(NetworkCenter.SERVER_URL, up.baseUrl());
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Try again restarts sign-in; waiting for GameState.loaded shows that it succeeded.
            assertTrue(host.frames.runUntil(() -> GameState.loaded, 3000));
            // Two more frames let the game close the progress dialog before it is checked.
            host.frames.frames(2);
            assertFalse(NetworkSyncHelper.progressDialog.isShowing());
            // The new server's player owns two buildings, and both must be on the map.
            assertEquals(2, GameHost.buildingsOnTheMap().size());

            // A later failed sync offers the same choice; "Quit" quits the game.
            GameState.onSyncFailed();
            // Idle so that the dialog raised by onSyncFailed is showing before its button is read.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idle again so that the Quit click has taken effect before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.activity.isFinishing());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            up.stop();
        }
    }
}
