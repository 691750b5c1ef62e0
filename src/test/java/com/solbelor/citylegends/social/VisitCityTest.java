/*
 * Gives Bob a city of 25 houses and makes him a mutual friend, then visits him with the visit
 * button on the friends tab. The test checks view mode 3, the target id, the city name, and that
 * the map holds exactly Bob's buildings. It then scans the screen for houses with a pending help
 * reward and touches them until coins rise. It taps the like button twice to show that only one
 * like counts, both in the server's "LK" and in GameDatabase. Last, it goes back with the home
 * button and finds the player's own buildings again.
 */
package com.solbelor.citylegends.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.solbelor.citylegends.building.ProductionSite;
import com.solbelor.citylegends.config.Config;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class VisitCityTest {
    private final StandInServer server = new StandInServer().start();

    public VisitCityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void visitingAFriendLoadsHisCityWhereHelpPaysAndOneLikeCounts() throws Exception {
        String me = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        JSONObject mine = server.player(me);
        JSONObject bob = server.player("bob");
        bob.getJSONObject("PF").put("DN", "Bob");
        // a city of 25 houses: each may hold a help reward (one in four)
        JSONArray city = new JSONArray();
        Set<String> bobs = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            // The houses sit on a 5-by-5 grid three tiles apart: i = 7 gives MX 7/5*3 = 3 and MY
            // 7%5*3 = 6, so both coordinates run from 0 to 12.
            city.put(new JSONObject().put("MU", "b" + i).put("MX", i / 5 * 3).put("MY", i % 5 * 3).put("MC", 1)
                    .put("MT", 0).put("MD", 0));
            bobs.add("b" + i);
        }
        bob.put("OW", city);
        mine.getJSONArray("friends").put("bob");
        bob.getJSONArray("friends").put(me);
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        host.frames.frames(2);
        // The own city's buildings are taken before the visit so the return home can be compared
        // with them.
        Set<String> home = GameHost.buildingsOnTheMap();

        // the friends tab's row for Bob: visit
        InviteDialog social = NetworkSyncHelper.inviteDialog;
        social.show();
        social.findViewById(R.id.tab_friends).performClick();
        ListView list = social.findViewById(R.id.list_item);
        host.frames.runUntil(() -> !social.loadingDialog.isShowing() && list.getAdapter() != null, 200);
        // Index 2 of Bob's row is the visit button.
        SocialDialogTest.button(list, "bob", 2).performClick();
        host.frames.runUntil(() -> !social.isShowing(), 300);
        // 3 while visiting, 1 back home.
        assertEquals(3, GameState.viewMode);
        assertEquals("bob", Config.targetUserId);
        assertEquals("Bob", Config.cityName);
        assertEquals(bobs, GameHost.buildingsOnTheMap());

        // tapping a house with a help reward pays it (one that no menu covers)
        int coins = PlayerStats.coins;
        // The houses are touched in turn and the loop stops at the first that raises coins, since
        // a touch on a point covered by a menu may pay nothing.
        for (float[] at : housesWithReward()) {
            host.touch(at[0], at[1]);
            if (host.frames.runUntil(() -> PlayerStats.coins > coins, 150)) {
                break;
            }
        }
        assertTrue(PlayerStats.coins > coins);

        // the like button likes the city once
        assertFalse(GameDatabase.hasLikeUser("bob"));
        // The first touch on the like button sets Bob's "LK" to 1 and records him in GameDatabase;
        // the second touch leaves it at 1.
        host.touch(740, 125);
        assertEquals(1, bob.getJSONObject("PF").getInt("LK"));
        assertTrue(GameDatabase.hasLikeUser("bob"));
        host.touch(740, 125);
        assertEquals(1, bob.getJSONObject("PF").getInt("LK"));

        // the home button brings one's own city back
        host.touch(740, 395);
        // The home button sets viewMode back to 1 and restores the buildings taken before the
        // visit.
        assertEquals(1, GameState.viewMode);
        assertEquals(home, GameHost.buildingsOnTheMap());
    }

    /** A screen point on each house with a pending help reward, as the map finds them. */
    private static List<float[]> housesWithReward() {
        List<float[]> points = new ArrayList<>();
        Set<MapObject> found = new HashSet<>();
        // Screen points are tried every 4 pixels over x 150 to 699 and y 100 to 379. Each point is
        // divided by zoomScale and moved by the visible origin to get map coordinates, then turned
        // into a tile; with a zoom of 2 and visibleX 100, x = 200 gives mx 200. Tiles outside the
        // map are skipped.
        for (int y = 100; y < 380; y += 4) {
            for (int x = 150; x < 700; x += 4) {
                float mx = x / ScreenCapture.zoomScale + MapViewport.visibleX;
                float my = y / ScreenCapture.zoomScale + MapViewport.visibleY;
                int tx = TilePlotter.plotX(mx, my), ty = TilePlotter.plotY(mx, my);
                if (tx < 0 || ty < 0 || tx >= MapManager.mapSize || ty >= MapManager.mapSize) {
                    continue;
                }
                MapObject o = MapManager.findObjectAt(mx, my, tx, ty);
                // found.add is false for a house already seen, so each house gives only its first
                // hit point.
                if (o instanceof ProductionSite && ((ProductionSite) o).pendingReward && found.add(o)) {
                    points.add(new float[] {x, y});
                }
            }
        }
        return points;
    }
}
