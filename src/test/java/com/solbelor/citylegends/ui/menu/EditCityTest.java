/*
 * Drives edit mode through GameHost touches against a StandInServer whose player data holds two
 * houses: a at tile (11,11) facing 1, and b at (11,7) facing 0. House a is moved by a long press
 * and drag, is dragged onto b and stays put, and is then flipped. House b is stored and placed
 * again from the warehouse, and the building at (6,0) is sold. Pressing OK leaves edit mode; the
 * test then reads the same player JSON back to check what was saved, and restarts to check that
 * the flip survives.
 */
package com.solbelor.citylegends.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.data.BuildingDefinitions;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.placement.ActionPopup;
import com.solbelor.citylegends.production.TaxCollectTest;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.glengine.sprite.Widget;
import com.solbelor.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Edit mode: a house is moved by a long press and a drag, flipped, another is stored and placed
 * again from the warehouse, the market is sold; leaving edit mode saves it all on the server, and a
 * restart brings it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class EditCityTest {
    private final StandInServer server = new StandInServer().start();
    private GameHost host;

    public EditCityTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void movesFlipsStoresReplacesAndSellsThenSavesOnLeaving() throws Exception {
        JSONObject player = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        player.put("INU", false);
        player.getJSONArray("OW").put(house("a", 11, 11, 1)).put(house("b", 11, 7, 0));
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        GameEntity a = (GameEntity) MapManager.getObject(11, 11);
        GameEntity b = (GameEntity) MapManager.getObject(11, 7);
        // The building at (6,0) is not one of the houses added by this test.
        GameEntity market = (GameEntity) MapManager.getObject(6, 0);

        // the edit button, on the menu panel slid up
        tap(MainMenu.menuPanel.getChildren().get(0));
        // Children are tapped at their current positions, so the panel is given 40 frames to slide
        // before item 3 is tapped.
        host.frames.frames(40); // it slides up
        tap(MainMenu.menuPanel.getChildren().get(3));
        // View mode 2 is the one entered here; the OK button later brings it back to 1.
        assertEquals(2, GameState.viewMode);

        // move: long press, then drag
        int[] from = GameHost.pointOn(11, 11);
        // Picks a placeable spot more than a.size tiles from a's current tile along x or y.
        int[] to = freeSpot(a.size, a);
        longPressAndDrag(from, to);
        assertSame(a, MapManager.getObject(to[2], to[3]));
        assertNull(MapManager.getObject(11, 11));
        int[] onB = GameHost.pointOn(11, 7); // a taken place: it snaps back
        longPressAndDrag(to, onB);
        assertSame(a, MapManager.getObject(to[2], to[3]));
        assertSame(b, MapManager.getObject(11, 7));
        MapManager.selectAt(0, 0, to[2], to[3]); // a drag that is cancelled: it stays
        MapManager.moveSelected(11, 11);
        MapManager.cancelSelected();
        assertSame(a, MapManager.getObject(to[2], to[3]));
        assertTrue(MapManager.getObjects().contains(a));

        // flip
        assertEquals(1, a.imageIndex);
        host.touch(to[0], to[1]);
        assertTrue(ActionPopup.isVisible());
        // The popup button at offset 95 turns imageIndex from 1 to 0.
        host.touch(popupButton(95), popupY());
        assertEquals(0, a.imageIndex);

        // store
        host.touch(onB[0], onB[1]);
        // The button at offset 176 takes b off the map and puts one entry in
        // ConstructionQueue.queue.
        host.touch(popupButton(176), popupY());
        assertNull(MapManager.getObject(11, 7));
        assertEquals(1, ConstructionQueue.queue.size());

        // place it again from the warehouse
        tap(MainMenu.storageBox); // the warehouse box
        host.frames.frames(2);
        host.touch(127 + 30, 80 + 30); // its first item
        host.frames.frames(2);
        assertNotNull(ConstructionQueue.current);
        int[] spot = freeSpot(b.size, null);
        // Two touches at the same point place the piece; after them the queue is empty.
        host.touch(spot[0], spot[1]);
        host.touch(spot[0], spot[1]);
        GameEntity placed = (GameEntity) MapManager.getObject(spot[2], spot[3]);
        assertNotNull(placed);
        assertTrue(ConstructionQueue.queue.isEmpty());

        // sell the market
        int coins = PlayerStats.coins;
        int[] atM = GameHost.pointOn(6, 0);
        host.touch(atM[0], atM[1]);
        host.touch(popupButton(13), popupY());
        host.frames.frames(2);
        host.touch(337 + 20, 310 + 15); // yes, on SellConfirmDialog
        assertNull(MapManager.getObject(6, 0));
        assertEquals(coins + BuildingDefinitions.getRemovalDelta(2, market.kind).money, PlayerStats.coins);

        // leave edit mode
        host.touch(750, 400); // the OK button
        assertEquals(1, GameState.viewMode);
        // The server writes into this same player object, so the map keyed by MU shows what
        // leaving edit mode sent.
        Map<String, JSONObject> saved = saved(player);
        assertEquals(to[2], saved.get("a").getInt("MX"));
        assertEquals(to[3], saved.get("a").getInt("MY"));
        assertEquals(a.imageIndex, saved.get("a").getInt("MD"));
        // b was stored and placed again, so its copy is found under placed.uuid, with MD 1, and
        // not under "b".
        assertFalse(saved.containsKey("b"));
        assertEquals(1, saved.get(placed.uuid).getInt("MD"));
        assertFalse(saved.containsKey(market.uuid));

        // after a restart: the flip is kept and the warehouse is empty again
        TaxCollectTest.restart(RuntimeEnvironment.getApplication());
        assertEquals(0, ((GameEntity) MapManager.getObject(to[2], to[3])).imageIndex);
        assertTrue(ConstructionQueue.queue.isEmpty());
    }

    /**
     * MX and MY take the tile, and MD takes the facing that shows up as imageIndex; MC is 1 and MT
     * is 0 for both houses.
     */
    private static JSONObject house(String uuid, int x, int y, int facing) throws Exception {
        return new JSONObject().put("MU", uuid).put("MX", x).put("MY", y).put("MC", 1).put("MT", 0).put("MD", facing);
    }

    /**
     * Keys each OW entry by its MU string; if two entries share one, the later entry wins.
     */
    private static Map<String, JSONObject> saved(JSONObject player) throws Exception {
        Map<String, JSONObject> byUuid = new HashMap<>();
        JSONArray city = player.getJSONArray("OW");
        for (int i = 0; i < city.length(); i++)
            byUuid.put(city.getJSONObject(i).getString("MU"), city.getJSONObject(i));
        return byUuid;
    }

    // held still for seven frames (a long press), then dragged
    private void longPressAndDrag(int[] from, int[] to) {
        // Nine points, with x and y alternating: seven at from, one halfway and one at to. From
        // (100,200) to (301,400) gives the halfway point (200,300), because the sums are halved in
        // integer division.
        float[] path = new float[18];
        for (int i = 0; i < 14; i += 2) {
            path[i] = from[0];
            path[i + 1] = from[1];
        }
        path[14] = (from[0] + to[0]) / 2;
        path[15] = (from[1] + to[1]) / 2;
        path[16] = to[0];
        path[17] = to[1];
        host.touch(path);
    }

    private void tap(Widget w) {
        // Touches the widget's centre; for example, an x of 10 and a width of 40 give 30.
        host.touch(w.getX() + w.getWidth() / 2f, w.getY() + w.getHeight() / 2f);
    }

    // the popup's buttons are drawn at these offsets from its corner, in map space
    private static float popupButton(int offsetX) {
        // Adds the offset and half the editMenuDirection width to the popup's map-space x, then
        // subtracts cameraX to get a screen x.
        return ActionPopup.posX + offsetX + ResourceManager.editMenuDirection.getWidth() / 2f - MapViewport.cameraX;
    }

    private static float popupY() {
        // The same conversion for y, with a fixed offset of 11, half the same width, and cameraY.
        return ActionPopup.posY + 11 + ResourceManager.editMenuDirection.getWidth() / 2f - MapViewport.cameraY;
    }

    private static int[] freeSpot(int size, GameEntity moving) {
        // Scans screen points row by row, y from 150 to 340 and x from 150 to 690 in steps of 10,
        // and returns the first match as {screenX, screenY, tileX, tileY}.
        for (int y = 150; y < 350; y += 10)
            for (int x = 150; x < 700; x += 10) {
                int[] t = GameHost.tileAt(x, y);
                // When moving is given, the tile must also be more than size away from its tile
                // along x or y: with size 2 and moving at (11,11), (14,11) passes but (13,12) does
                // not.
                if (MapManager.canPlace(t[0], t[1], size) && (moving == null || Math.abs(t[0] - moving.tileX) > size || Math.abs(t[1] - moving.tileY) > size))
                    return new int[] { x, y, t[0], t[1] };
            }
        throw new AssertionError("no free spot on the screen");
    }
}
