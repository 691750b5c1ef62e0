/*
 * Seeds one news item by OTHER with "TS" 77 and an addFriend request from OTHER, so the player's
 * inbox is not empty and GameState.hasNotice turns true after start. Touching the news button
 * clears the flag and shows the news tab of messageDialog. The test clicks the row's fourth
 * control to like the item, which the server records by its TS. It clicks the fifth control to
 * visit the author, which sets viewMode to 3 and Config.targetUserId to OTHER. Finally the test
 * empties the inbox on the server, forces the flag on, and checks that going home sets it false
 * again.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message box raises the news button; the news tab lists the news, likes one and visits its author. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class NewsTest {
    private static final String OTHER = "111111111111111";
    private final StandInServer server = new StandInServer().start();

    public NewsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newsAreListedLikedAndVisitedAndTheFlagsFollowTheMessageBox() throws Exception {
        String me = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        JSONObject mine = server.player(me);
        server.player(OTHER).getJSONObject("PF").put("DN", "Bob");
        // Of these fields only "PLI" and "TS" are checked later: PLI names the author whose city
        // the visit opens, and TS is the value the server records for a like.
        server.news().add(new JSONObject().put("MT", 0).put("MC", "Bob").put("MF", "Bob's city grows").put("PD", "")
                .put("PA", 0).put("PLI", OTHER).put("PPC", 0).put("PPT", 0).put("MD", 1000L).put("TS", 77L)
                .put("PAD", 0).put("PL", 0).put("PDS", 0));
        // The request fills the player's "IM" array, and a non-empty array is what raises
        // hasNotice after start.
        OtherPlayer.sends(server, OTHER, "addFriend", new JSONObject().put("id", me));

        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the dialogs are built 100 ms on
        assertTrue(host.frames.runUntil(() -> GameState.hasNotice, 300)); // the inbox is not empty

        host.frames.frames(3);
        host.touch(760, 170); // the news button on the map
        // The flag drops as soon as the news button is touched, before the news list has loaded.
        assertFalse(GameState.hasNotice);
        ListView news = (ListView) NetworkSyncHelper.messageDialog.findViewById(R.id.news_item);
        assertTrue(host.frames.runUntil(() -> news.getAdapter() != null, 200));
        assertEquals(1, news.getAdapter().getCount());
        // getView builds a new row from the adapter; the row's first child holds the controls,
        // with like at index 3 and visit at index 4.
        ViewGroup row = (ViewGroup) ((ViewGroup) news.getAdapter().getView(0, null, news)).getChildAt(0);
        row.getChildAt(3).performClick(); // like
        // The likes must be exactly [77]: one click sends one like, carrying the item's TS.
        assertTrue(host.frames.runUntil(() -> server.likes().equals(Collections.singletonList(77L)), 200));
        row.getChildAt(4).performClick(); // visit
        // The author's city loads asynchronously, so the test polls until viewMode is 3 and the
        // message dialog has closed.
        assertTrue(host.frames.runUntil(() -> GameState.viewMode == 3 && !NetworkSyncHelper.messageDialog.isShowing(), 300));
        // The name is written out in full because Config here already refers to the imported
        // Robolectric annotation.
        assertEquals(OTHER, com.solbelor.citylegends.config.Config.targetUserId);

        // home again: the flags follow the message box, now empty
        mine.put("IM", new JSONArray());
        // Setting the flag by hand means a later false can only come from the home load reading
        // the now empty "IM" array.
        GameState.hasNotice = true;
        host.frames.frames(3);
        host.touch(760, 420); // the home button
        assertTrue(host.frames.runUntil(() -> !GameState.hasNotice, 300));
    }
}
