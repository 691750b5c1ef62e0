/*
 * Runs the game against a StandInServer where two other players have sent this device's player a
 * friend request, then opens the invitation dialog with the map's invitation button and presses
 * its accept button twice. With the friend count set to the cap, the first press is refused and
 * both entries stay in the player's "IM" array. With one slot left, the second press empties that
 * array and the local invitation list and adds friends on the server, while the local count stops
 * at maxFriends. The server starts in the field initializer and stops after the test.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.DeviceInfo;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The invitation button opens the invitations; accept all befriends their senders, the friend count capped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class InvitationsTest {
    /**
     * The server starts as the instance is built, so every request from the test and from the game
     * reaches it; stopServer shuts it down after the test.
     */
    private final StandInServer server = new StandInServer().start();

    /**
     * Java requires every constructor to declare the checked exception that a field initializer
     * may throw, here the server's start.
     */
    public InvitationsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void acceptAllBefriendsTheSendersWithTheBonusCapped() throws Exception {
        // The game knows itself by this device id, so the records seeded under it become the
        // game's own player.
        String me = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        JSONObject mine = server.player(me);
        // Each sender is registered before it sends addFriend, so both requests land in this
        // player's "IM" array, two entries in all.
        for (String other : new String[] {"111111111111111", "222222222222222"}) {
            server.player(other);
            OtherPlayer.sends(server, other, "addFriend", new JSONObject().put("id", me));
        }

        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        // Idling the main looper for 200 ms runs the dialog setup posted 100 ms after start;
        // invitationDialog is not built before that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the dialogs are built 100 ms on
        assertEquals(2, GameState.invitations.size());

        // A few frames lay out the map, so the touch at 60,170 hits the invitation button.
        host.frames.frames(3);
        host.touch(60, 170); // the invitation button on the map
        assertTrue(NetworkSyncHelper.invitationDialog.isShowing());
        assertEquals(2, ((android.widget.ListView) NetworkSyncHelper.invitationDialog.findViewById(R.id.invitation_item))
                .getAdapter().getCount());

        // at the cap, accepting is refused
        PlayerStats.friendCount = GameState.maxFriends;
        // friendCount already equals maxFriends, so the click shows the add_friend_max_error toast
        // and the server keeps both invitations.
        NetworkSyncHelper.invitationDialog.findViewById(R.id.accept_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_friend_max_error),
                ShadowToast.getTextOfLatestToast());
        assertEquals(2, mine.getJSONArray("IM").length());

        // With one slot left, two senders would bring the count to maxFriends + 1, yet it ends
        // exactly at maxFriends.
        PlayerStats.friendCount = GameState.maxFriends - 1;
        NetworkSyncHelper.invitationDialog.findViewById(R.id.accept_button).performClick();
        assertTrue(host.frames.runUntil(() -> !NetworkSyncHelper.invitationDialog.isShowing(), 300));
        assertEquals(GameState.maxFriends, PlayerStats.friendCount);
        assertEquals(0, mine.getJSONArray("IM").length());
        // On the server both senders are befriended even though the local count was capped, and
        // the friends array holds three entries.
        assertEquals(3, mine.getJSONArray("friends").length());
        assertTrue(GameState.invitations.isEmpty());
        // No invitations are left, so the same touch no longer opens the dialog.
        host.touch(60, 170); // the invitation button is gone
        assertFalse(NetworkSyncHelper.invitationDialog.isShowing());
    }
}
