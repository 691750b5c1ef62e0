/*
 * Tests gifts and invitations between two players on one StandInServer: this device's player and
 * OTHER. Before the game starts, OtherPlayer logs OTHER in and sends two requests and a friend
 * request to this device. After start GameState.gifts holds two entries. Declining the invitation
 * leaves two entries in IM, accepting a gift queues a build whose contractor is the sender, and
 * declining the other empties both IM and gifts. Last the test loads OTHER's city on a background
 * thread and sends a gift from a store slot, whose new IM entry on OTHER's record carries this
 * player's DN in MF.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Gifts between two players: send one while visiting; accept (then say thanks) or decline one received; decline an invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class InboxTest {
    /**
     * The second player's device id; it only has to differ from this device's id so that the
     * server keeps two records.
     */
    private static final String OTHER = "111111111111111";
    private final StandInServer server = new StandInServer().start();

    public InboxTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static View selectButton(ListView list, int row) {
        // Builds a fresh row with no convertView; the row's first child is a ViewGroup whose last
        // child is the select button.
        ViewGroup view = (ViewGroup) ((ViewGroup) list.getAdapter().getView(row, null, list)).getChildAt(0);
        return view.getChildAt(view.getChildCount() - 1);
    }

    @Test
    public void giftsAndInvitationsReachTheInboxAndAreAcceptedOrDeclined() throws Exception {
        String me = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        JSONObject mine = server.player(me);
        mine.getJSONObject("PF").put("DN", "Ada");
        JSONObject other = server.player(OTHER);
        other.getJSONObject("PF").put("DN", "Bob");
        // OTHER logs in first with vc 1, and the requests that follow are addressed to this device
        // by its id.
        OtherPlayer.sends(server, OTHER, "login", new JSONObject().put("vc", 1));
        OtherPlayer.sends(server, OTHER, "sendRequest", new JSONObject().put("to", me).put("type", 1).put("level", 1));
        OtherPlayer.sends(server, OTHER, "sendRequest", new JSONObject().put("to", me).put("type", 3).put("level", 14));
        OtherPlayer.sends(server, OTHER, "addFriend", new JSONObject().put("id", me));

        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        assertEquals(2, GameState.gifts.size());
        host.frames.frames(3);
        // idleFor moves the main looper's clock 200 ms forward, past the 100 ms delay before the
        // dialogs exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the dialogs are built 100 ms on

        // decline the invitation
        host.touch(60, 170); // the invitation button
        NetworkSyncHelper.invitationDialog.findViewById(R.id.decline_button).performClick();
        assertTrue(host.frames.runUntil(() -> !NetworkSyncHelper.invitationDialog.isShowing(), 300));
        // The two entries left in IM are the gifts: accepting one brings IM to 1 and declining the
        // other brings it to 0.
        assertEquals(2, mine.getJSONArray("IM").length());

        // the gift button on the map opens the gifts tab listing both; accept the first, then say thanks
        host.touch(60, 230); // the gift button on the map
        ListView gifts = (ListView) NetworkSyncHelper.messageDialog.findViewById(R.id.gift_item);
        assertTrue(host.frames.runUntil(() -> gifts.getAdapter() != null, 200));
        assertEquals(2, gifts.getAdapter().getCount());
        // The queue size is read first so that accepting can be checked as adding exactly one
        // build.
        int queued = ConstructionQueue.queue.size();
        selectButton(gifts, 0).performClick();
        NetworkSyncHelper.messageDialog.findViewById(R.id.accept_button).performClick();
        // Accepting shows a common dialog; its OK opens inviteDialog for the thanks step, which
        // the test dismisses directly.
        assertTrue(host.frames.runUntil(() -> NetworkSyncHelper.commonDialog.isShowing(), 200));
        assertEquals(1, mine.getJSONArray("IM").length());
        assertEquals(queued + 1, ConstructionQueue.queue.size());
        assertEquals("Bob", ConstructionQueue.queue.getLast().contractor);
        NetworkSyncHelper.commonDialog.findViewById(R.id.btnOk).performClick();
        assertTrue(NetworkSyncHelper.inviteDialog.isShowing());
        NetworkSyncHelper.inviteDialog.dismiss();

        // decline the other
        NetworkSyncHelper.messageDialog.show();
        NetworkSyncHelper.messageDialog.findViewById(R.id.tab_gift).performClick();
        assertTrue(host.frames.runUntil(() -> gifts.getAdapter() != null, 200));
        // Row 0 is now the remaining gift, because the accepted one has left the list.
        selectButton(gifts, 0).performClick();
        NetworkSyncHelper.messageDialog.findViewById(R.id.decline_button).performClick();
        assertTrue(host.frames.runUntil(() -> GameState.gifts.isEmpty(), 200));
        assertEquals(0, mine.getJSONArray("IM").length());
        NetworkSyncHelper.messageDialog.findViewById(R.id.close_button).performClick();

        // visit the other player and send a gift with the gift button (a store slot)
        int[] reply = {0};
        // The handler records each message's what and returns true only when it is positive; the
        // test waits for a what of 300 from loadGame.
        Handler visit = new Handler(Looper.getMainLooper(), m -> (reply[0] = m.what) > 0);
        // loadGame runs on its own thread and reports back through the main-looper handler, which
        // the frames below let run.
        new Thread(() -> GameHelper.loadGame(visit, OTHER)).start();
        assertTrue(host.frames.runUntil(() -> reply[0] == 300, 300));
        host.frames.frames(5);
        host.touch(30, 412); // the gift button
        // dialogShown turns true once the gift store is open, before the first slot is tapped.
        assertTrue(host.frames.runUntil(() -> GameState.dialogShown, 100));
        host.touch(200, 200); // the first slot
        // OTHER's IM on the server growing to one entry shows the gift was sent.
        assertTrue(host.frames.runUntil(() -> other.optJSONArray("IM").length() == 1, 300));
        JSONObject gift = other.getJSONArray("IM").getJSONObject(0);
        assertEquals("Ada", gift.getString("MF"));
    }
}
