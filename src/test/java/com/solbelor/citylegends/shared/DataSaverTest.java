/*
 * Exercises the quest reward without a GameHost. The test logs in to a StandInServer, opens
 * GameDatabase, marks quest 1 done with saveTask(1, 1), restores DataSaver from the fetched city
 * info and shows a TaskDialog. OK on the done quest must pay exactly 100 coins and 10 XP and move
 * currentTask to 2. A second OK, on unfinished quest 2, leaves the coins unchanged and closes the
 * dialog. Coins and XP are zeroed just before the first OK so the reward shows as exact values.
 */
package com.solbelor.citylegends.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solbelor.citylegends.GameSyncListener;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.dialog.TaskDialog;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSaverTest {
    @Test
    public void aFinishedQuestPaysItsRewardOnceThenTheNextQuestComes() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            // The server address is set as a system property before login, which then connects to
            // this server.
            System.setProperty(NetworkCenter.SERVER_URL, server.baseUrl());
            NetworkCenter.login("000000000000005", 1, new GameSyncListener());
            Activity activity = Robolectric.setupActivity(Activity.class);
            GameDatabase.open(activity);
            GameDatabase.saveTask(1, 1); // quest 1 (own 1 house: 100 coins, 10 XP) is done
            DataSaver.restore(NetworkCenter.getInstance().fetchPlayerData().cityInfo);
            TaskDialog dialog = new TaskDialog(activity);
            NetworkSyncHelper.taskDialog = dialog;
            dialog.show();
            // Zeroing after restore keeps restored values from mixing into the reward checks.
            PlayerStats.coins = 0;
            PlayerStats.xp = 0;

            dialog.findViewById(R.id.btnOk).performClick();
            // The advance happens off the test thread, so the test polls every 10 ms for up to 500
            // tries, about 5 seconds.
            for (int i = 0; i < 500 && DataSaver.currentTask.id == 1; i++) {
                Thread.sleep(10);
            }
            // Idling the main looper runs any UI work the advance posted before the values are
            // asserted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, DataSaver.currentTask.id);
            assertEquals(100, PlayerStats.coins);
            assertEquals(10, PlayerStats.xp);

            dialog.findViewById(R.id.btnOk).performClick();
            assertEquals(100, PlayerStats.coins);
            assertTrue(!dialog.isShowing()); // OK on an unfinished quest only closes
        } finally {
            // With no @After in this class, the finally block is what stops the server when an
            // assertion fails.
            server.stop();
        }
    }
}
