package com.solbelor.citylegends.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.social.SocialShare;
import com.solbelor.util.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Photo mode, capture, then the chooser: save, share, or post through the social stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class ScreenshotTest {
    private final StandInServer server = new StandInServer().start();

    public ScreenshotTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void photoModeCapturesAndPostsTheScreenshot() throws Exception {
        server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        host.touch(800, 30); // photo button
        assertEquals(4, GameState.zoom);
        host.touch(780, 420); // capture button
        assertTrue(host.frames.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ScreenCapture.screenshot);

        ViewGroup choices = (ViewGroup) shadowOf(chooser).getView(); // save, share, social post
        assertEquals(3, choices.getChildCount());
        choices.getChildAt(2).performClick();
        assertNotNull(SocialShare.lastPosted);
    }
}
