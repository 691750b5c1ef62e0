package com.solbelor.citylegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends3.R;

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
    public void aServerThatIsDownEndsStartUpInTheNetworkSyncError() throws Exception {
        StandInServer down = new StandInServer().start();
        String url = down.baseUrl();
        down.stop();

        GameHost host = new GameHost(url);
        host.open();
        assertTrue(host.frames.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 6000));
        assertFalse(GameState.loaded);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_network_sync_error),
                shadowOf(error).getTitle().toString());
    }
}
