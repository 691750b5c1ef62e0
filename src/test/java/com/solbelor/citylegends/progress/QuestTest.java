/*
 * Plays a returning player's quest chain from start to finish against a StandInServer, driving the
 * game through a GameHost. The help button opens the shared TaskDialog, and btnskip moves quest 1
 * on to quest 2. Building a second house brings quest 2's progress to 2/2, after which the same
 * button becomes a share action. OK then pays 200 coins, and quest 3 arrives and is saved to the
 * server record. Static state such as DataSaver.currentTask and PlayerStats.coins is read between
 * taps, so each check waits on frames until the step has been applied.
 */
package com.solbelor.citylegends.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.dialog.TaskDialog;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.overlay.SelectionCursor;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.util.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class QuestTest {
    /**
     * Starting the server in a field initializer is why the constructor declares throws Exception;
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer().start();

    public QuestTest() throws Exception {
    }

    @After
    public void stopServer() {
        // Running in @After means the server is stopped even when an assertion fails partway
        // through the test.
        server.stop();
    }

    private static String text(TaskDialog dialog, int id) {
        // Casts the view to TextView and returns its current text, so the id given must belong to
        // a TextView inside the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aQuestIsSkippedAdvancedByBuildingFinishedSharedAndPaidOnce() throws Exception {
        // The device id is the key the server stores this player under, and the same value later
        // reads back the saved record.
        String imei = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        server.player(imei); // an old player: no tutorial; quest 1 (own 1 house) from the server
        GameHost host = new GameHost(server.baseUrl());
        // The game must report that it started, within a limit of 3000, before any tap is sent.
        assertTrue(host.start(3000));
        host.touch(30, 85); // the help button
        // The dialog is a shared static, and the same instance is reopened and checked by later
        // help-button taps in this test.
        TaskDialog dialog = NetworkSyncHelper.taskDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Quest 1", text(dialog, R.id.task_title));

        // The change to quest 2 is applied asynchronously, so the wait passes only when
        // currentTask.id is 2 and the goal text has also switched to new_goal.
        dialog.findViewById(R.id.btnskip).performClick();
        assertTrue(host.frames.runUntil(() -> DataSaver.currentTask.id == 2 && text(dialog, R.id.task_goal)
                .equals(host.activity.getString(R.string.new_goal)), 500));
        assertEquals("Quest 2", text(dialog, R.id.task_title)); // own 2 houses: 200 coins, 20 XP
        assertEquals("0/2", text(dialog, R.id.done_progress));
        assertEquals("200", text(dialog, R.id.reward_coin_text));
        dialog.dismiss();

        // a second house from the shop, placed where the player taps; the OK button ends the building
        SelectionCursor.setTarget(BuildingFactory.createBuildingOfKind(1, 0));
        // A fresh building of kind 1 is made only to read its size, so the free tile found fits
        // the building already set as the cursor target.
        int size = BuildingFactory.createBuildingOfKind(1, 0).size;
        int[] at = LevelUpTest.freeTileOnScreen(size);
        int x = at[0], y = at[1];
        // Two taps on the same tile are needed: the first places the preview, the second confirms
        // the build.
        LevelUpTest.tapTile(host, x, y); // picks the tile
        LevelUpTest.tapTile(host, x, y); // confirms
        assertTrue(MapManager.getObject(x, y) != null);
        // Sixty frames let construction run before the tap at (750, 400) ends it; progress then
        // reaches 2/2 and the task_finish toast is shown.
        host.frames.frames(60);
        host.touch(750, 400);
        assertTrue(host.frames.runUntil(() -> text(dialog, R.id.done_progress).equals("2/2"), 100));
        assertEquals(host.activity.getString(R.string.task_finish), ShadowToast.getTextOfLatestToast());

        host.touch(30, 85);
        // Once the quest is finished, the btnskip button is fetched again and checked for the
        // share label rather than assumed to skip.
        Button share = dialog.findViewById(R.id.btnskip);
        assertEquals(host.activity.getString(R.string.share), share.getText().toString());
        share.performClick();
        assertFalse(dialog.isShowing());
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries the text, and that text must
        // name the finished quest's title.
        Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("city: Quest 2. "));

        host.touch(30, 85);
        // Coins are read just before OK so the reward can be checked as a change: 500 before must
        // give 700 after.
        int coins = PlayerStats.coins;
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(coins + 200, PlayerStats.coins);
        // Quest 3 arrives asynchronously; both the local currentTask and the server's CT.TI must
        // then read 3, which shows the advance was saved.
        assertTrue(host.frames.runUntil(() -> text(dialog, R.id.task_title).equals("Quest 3"), 500));
        assertEquals(3, DataSaver.currentTask.id);
        assertEquals(3, server.player(imei).getJSONObject("CT").getInt("TI"));
        dialog.findViewById(R.id.btnOk).performClick(); // quest 3 is not done: OK only closes
        // Coins staying at the snapshot plus 200 shows the reward was not paid a second time.
        assertEquals(coins + 200, PlayerStats.coins);
        assertFalse(dialog.isShowing());
    }
}
