/*
 * Taps the star icon on the top bar and checks that the shared CommonDialog shows the title_rate
 * title. Pressing OK must start an ACTION_VIEW intent whose data ends with the app's package name.
 * It must also store RATE_RECORD as 1 in Prefs. The server is only there to supply a player record
 * so the game can start.
 */
package com.solbelor.citylegends.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.prefs.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The star icon asks to rate the app; Rate opens its store page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RateTest {
    private final StandInServer server = new StandInServer().start();

    public RateTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theStarIconOpensTheStorePage() throws Exception {
        server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        // The coordinates are screen pixels on the 854 by 480 landscape screen set in @Config.
        host.touch(690, 20); // the star icon on the top bar
        assertTrue(NetworkSyncHelper.commonDialog.isShowing());
        assertEquals(host.activity.getString(R.string.title_rate),
                ((TextView) NetworkSyncHelper.commonDialog.findViewById(R.id.title)).getText().toString());
        NetworkSyncHelper.commonDialog.findViewById(R.id.btnOk).performClick();
        // One frame lets the click's effects run before the started activity is read.
        host.frames.frame();
        Intent store = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(host.activity.getPackageName()));
        // The default of 0 means a 1 can only come from the Rate click.
        assertEquals(1, Prefs.getInt(host.activity, "RATE_RECORD", 0));
    }
}
