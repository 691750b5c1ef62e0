/*
 * Checks buying land in the running game and shrinking the grid. The expansion dialog is reached
 * by sliding up the bottom menu and tapping its fourth item, at positions worked out from
 * ResourceManager bitmaps on an 854 x 480 screen. With 50 gems, a coin offer locked by level is
 * refused, the 35-gem offer grows the map to 18 and is saved on the server, and the next offer
 * costs more than the 15 gems left. MapManager.resizeGrid to 12 keeps the same building objects at
 * tiles inside 12 x 12.
 */
package com.solbelor.citylegends.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.dialog.CommonDialog;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.util.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MapExpansionTest {
    private final StandInServer server = new StandInServer().start();

    public MapExpansionTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Slides the bottom menu up and taps its fourth item, the land expansion. */
    private static void openExpansion(GameHost host) {
        int track = ResourceManager.handlerUp.getHeight();
        // The tap goes to the middle of the slide handle, which sits on the bottom edge at the
        // screen's centre x of 427.
        host.touch(427, 480 - track / 2f);
        // Forty frames give the menu time to slide up before its items are tapped.
        host.frames.frames(40);
        // The top of the opened bar is the screen height less the handle's and the bar's heights.
        int top = 480 - track - ResourceManager.bottomSlideBar.getHeight();
        float left = 427 - ResourceManager.bottomSlideBar.getWidth() / 2;
        int item = ResourceManager.enhancementsButton.getWidth();
        // Items start 35 px in from the bar's left edge with a 9 px gap after each, so index 3 is
        // at left + 35 + 3 * (item + 9) plus half an item; for a 60 px item that is left + 272.
        host.touch(left + 35 + 3 * (item + 9) + item / 2f, top + track + 8 + ResourceManager.enhancementsButton.getHeight() / 2f);
        host.frames.frames(5);
    }

    @Test
    public void landIsBoughtWithGemsWhileOffersBeyondTheLevelOrTheGemsAreRefused() throws Exception {
        String imei = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        JSONObject profile = server.player(imei).getJSONObject("PF").put("P", 50); // 50 gems, map 16
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        int coins = PlayerStats.coins;

        openExpansion(host);
        assertTrue(GameState.dialogShown);
        // This offer needs a higher level, so the dialog stays open and the map stays at 16.
        host.touch(130, 130); // 18x18 for 25,000 coins: needs level 9 and 3 friends
        host.frames.frames(5);
        assertTrue(GameState.dialogShown);
        assertEquals(16, PlayerStats.mapSize);

        host.touch(350, 130); // 18x18 for 35 gems
        // The purchase closes the dialog and grows the map to 18.
        assertTrue(host.frames.runUntil(() -> !GameState.dialogShown && PlayerStats.mapSize == 18, 500));
        // 50 - 35 leaves 15 gems, the coins are unchanged, and the server's profile now has map
        // size 18.
        assertEquals(15, PlayerStats.food);
        assertEquals(coins, PlayerStats.coins);
        assertEquals(18, MapManager.mapSize);
        assertEquals(18, profile.getInt("MS"));

        openExpansion(host);
        // 50 gems is more than the 15 left, so a tip dialog shows, the expansion dialog closes and
        // nothing changes.
        host.touch(350, 130); // 20x20 for 50 gems
        host.frames.frames(5);
        CommonDialog tip = NetworkSyncHelper.commonDialog;
        assertTrue(tip.isShowing());
        assertFalse(GameState.dialogShown);
        assertEquals(15, PlayerStats.food);
        assertEquals(18, PlayerStats.mapSize);
    }

    @Test
    public void aSmallerGridKeepsTheBuildingsThatFitOnIt() throws Exception {
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        MapObject house = MapManager.getObject(1, 10);
        MapObject market = MapManager.getObject(6, 0);

        // Both buildings sit at coordinates below 12, so the same instances must still be at their
        // tiles.
        MapManager.resizeGrid(12);
        assertEquals(12, MapManager.mapSize);
        assertSame(house, MapManager.getObject(1, 10));
        assertSame(market, MapManager.getObject(6, 0));
    }
}
