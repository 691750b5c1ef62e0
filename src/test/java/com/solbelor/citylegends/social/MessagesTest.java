/*
 * Seeds two named players and one post on each wall through OtherPlayer, then starts the game and
 * opens the message dialog on the player's own wall. There the test checks that one post is
 * listed, that a blank post is refused with a toast and never stored, and that a real post is
 * stored first on the server's board and listed. It then loads the other player's city on a
 * background thread with GameHelper.loadGame, waits for the handler to receive 300, and uses the
 * wall button to read and post on that city's wall. Lists fill asynchronously, so each check polls
 * with host.frames.runUntil.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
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

/** Posts on one's own wall and on the visited city's wall; an empty post is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MessagesTest {
    /**
     * Id of the player whose city is visited. Its wall starts with its own single post.
     */
    private static final String OTHER = "111111111111111";
    private final StandInServer server = new StandInServer().start();

    public MessagesTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postsShowOnTheOwnAndTheVisitedWall() throws Exception {
        String me = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        server.player(me).getJSONObject("PF").put("DN", "Ada");
        server.player(OTHER).getJSONObject("PF").put("DN", "Bob");
        // The "board" field chooses the wall: the first post goes on this player's wall and the
        // second on OTHER's, so each wall starts with exactly one post.
        OtherPlayer.sends(server, OTHER, "postComment", new JSONObject().put("board", me).put("text", "hi Ada"));
        OtherPlayer.sends(server, OTHER, "postComment", new JSONObject().put("board", OTHER).put("text", "my wall"));

        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the dialogs are built 100 ms on

        // own wall: the messages tab lists the post; an empty post is refused, a post is added
        NetworkSyncHelper.messageDialog.show();
        ListView own = (ListView) NetworkSyncHelper.messageDialog.findViewById(R.id.message_item);
        // The adapter is set only once the wall has loaded, so the test waits for it before
        // counting rows.
        assertTrue(host.frames.runUntil(() -> own.getAdapter() != null, 200));
        assertEquals(1, own.getAdapter().getCount());
        ((EditText) NetworkSyncHelper.messageDialog.findViewById(R.id.post_message)).setText("  ");
        // Two spaces count as an empty post: the click shows the no_wall_msg toast and the board
        // keeps its one seeded post.
        NetworkSyncHelper.messageDialog.findViewById(R.id.post_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_wall_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.board(me).size());
        ((EditText) NetworkSyncHelper.messageDialog.findViewById(R.id.post_message)).setText("hello");
        NetworkSyncHelper.messageDialog.findViewById(R.id.post_button).performClick();
        assertTrue(host.frames.runUntil(() -> own.getAdapter() != null && own.getAdapter().getCount() == 2, 200));
        // The newest post comes first on the board, so "hello" is at the head and the seeded "hi
        // Ada" moves behind it.
        assertEquals("hello", server.board(me).getFirst().getString("MF"));
        NetworkSyncHelper.messageDialog.dismiss();

        // the visited city's wall (the wall button) reads its posts and takes one
        int[] reply = {0};
        // The callback stores each message's what in a one-element array, which lets the lambda
        // write it. The callback returns true, consuming the message, only for positive codes.
        Handler visit = new Handler(Looper.getMainLooper(), m -> (reply[0] = m.what) > 0);
        // loadGame runs off the main thread and reports through the handler; the test takes 300 as
        // the sign that OTHER's city has loaded.
        new Thread(() -> GameHelper.loadGame(visit, OTHER)).start();
        assertTrue(host.frames.runUntil(() -> reply[0] == 300, 300));
        host.frames.frames(3);
        // With OTHER's city shown, the point 40,330 is the wall button, which opens
        // wallMessageDialog rather than the own messageDialog.
        host.touch(40, 330);
        assertTrue(NetworkSyncHelper.wallMessageDialog.isShowing());
        ListView wall = (ListView) NetworkSyncHelper.wallMessageDialog.findViewById(R.id.message_item);
        assertTrue(host.frames.runUntil(() -> wall.getAdapter() != null, 200));
        assertEquals(1, wall.getAdapter().getCount());
        ((EditText) NetworkSyncHelper.wallMessageDialog.findViewById(R.id.post_message)).setText("nice city");
        NetworkSyncHelper.wallMessageDialog.findViewById(R.id.post_button).performClick();
        // The new post goes only to OTHER's board and shows first there, just as on the own wall.
        assertTrue(host.frames.runUntil(() -> wall.getAdapter().getCount() == 2, 200));
        assertEquals("nice city", server.board(OTHER).getFirst().getString("MF"));
    }
}
