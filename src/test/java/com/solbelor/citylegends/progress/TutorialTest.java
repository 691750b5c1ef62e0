/*
 * Leads a new player through the tutorial tips in a fixed order. The same CommonDialog shows each
 * tip, and only its title tells one from the next. tip waits for an expected title and presses OK,
 * and tapAndBuild taps a tile and picks the shop's first house. CameraController.mode steps from 1
 * to 7 as the player builds, sells, views the profile, visits and likes a city, returns home,
 * handles the quest and taps the house. Between the two quest closings subMode moves from 101 to
 * 102. At the end guideMode is off and no further tip shows.
 */
package com.solbelor.citylegends.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solbelor.citylegends.camera.CameraController;
import com.solbelor.citylegends.dialog.CommonDialog;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.util.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TutorialTest {
    private final StandInServer server = new StandInServer().start();
    /**
     * Set inside the test before either helper runs, because both helpers drive the game through
     * it.
     */
    private GameHost host;

    public TutorialTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the tutorial tip, then presses its OK. */
    private void tip(int title) throws InterruptedException {
        // Takes one reference to the shared dialog; the lambda checks both that it is showing and
        // that its title matches, since the same dialog serves every tip.
        CommonDialog tip = NetworkSyncHelper.commonDialog;
        String expected = host.activity.getString(title);
        // Passing expected as the assertion message names the tip that failed to appear within the
        // limit of 500.
        assertTrue(expected, host.frames.runUntil(() -> tip.isShowing()
                && ((TextView) tip.findViewById(R.id.title)).getText().toString().equals(expected), 500));
        tip.findViewById(R.id.btnOk).performClick();
        // A few frames after OK let the game move to the next tutorial step before the caller
        // acts.
        host.frames.frames(3);
    }

    /** Taps a tile where the tutorial's arrow points; on an empty tile the shop opens and builds a house there. */
    private void tapAndBuild(int x, int y) throws InterruptedException {
        LevelUpTest.tapTile(host, x, y);
        // Three frames give the shop time to open before the tap on its first house.
        host.frames.frames(3);
        host.touch(198, 125); // the shop's first house
        // The house counts as built once the map holds an object at that tile, within a limit of
        // 50.
        assertTrue(host.frames.runUntil(() -> MapManager.getObject(x, y) != null, 50));
    }

    @Test
    public void aNewPlayerIsLedThroughTheTutorialTipsOnceInOrder() throws Exception {
        // newPlayer, unlike the player call used in the other tests, gives a city in which these
        // tips appear.
        server.newPlayer(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication())); // the stand-in's new city
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        assertTrue(GameState.cameraControllerEnabled);

        tip(R.string.tutorial_start_title);
        // Each tip's OK advances the mode, so the mode is checked only after the tip has been
        // closed.
        assertEquals(1, CameraController.mode);
        tapAndBuild(6, 6);
        tip(R.string.tutorial_tax_title);
        assertEquals(2, CameraController.mode);

        LevelUpTest.tapTile(host, 6, 0); // sells the market's product
        tip(R.string.tutorial_profile_title);
        assertEquals(3, CameraController.mode);
        host.touch(15, 15); // the avatar: the profile opens
        host.frames.frames(3);
        host.touch(728, 71); // closes it
        tip(R.string.tutorial_visit_title); // OK visits a city
        tip(R.string.tutorial_like_title);
        assertEquals(4, CameraController.mode);
        host.touch(743, 130); // like
        tip(R.string.tutorial_backhome_title);
        host.touch(743, 400); // home
        tip(R.string.tutorial_task_title);
        assertEquals(5, CameraController.mode);

        host.touch(30, 85); // the help button: the quest
        assertTrue(NetworkSyncHelper.taskDialog.isShowing());
        NetworkSyncHelper.taskDialog.findViewById(R.id.btn_close).performClick();
        // Closing the quest dialog sets subMode 101; the second house at (8, 6) raises it to 102,
        // and a second close leads on to the produce tip.
        assertEquals(101, CameraController.subMode);
        tapAndBuild(8, 6);
        assertEquals(102, CameraController.subMode);
        host.touch(30, 85);
        NetworkSyncHelper.taskDialog.findViewById(R.id.btn_close).performClick();
        tip(R.string.tutorial_produce_title);
        assertEquals(6, CameraController.mode);

        // Tapping the first house, built at (6, 6), brings the last tip and mode 7.
        LevelUpTest.tapTile(host, 6, 6); // the house
        tip(R.string.tutorial_end_title);
        assertEquals(7, CameraController.mode);
        assertFalse(GameState.guideMode);
        // Thirty frames with no dialog showing confirm that no further tip follows the end tip.
        host.frames.frames(30);
        assertFalse(NetworkSyncHelper.commonDialog.isShowing());
    }
}
