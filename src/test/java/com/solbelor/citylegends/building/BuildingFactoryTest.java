/*
 * Exercises BuildingFactory, GameHelper's affordability check and tax collection on the live map
 * of a started game. The server and FrameDriver are static so the started game outlives each test
 * object. Every test works on whatever map the earlier ones left, so each finds its own free spot
 * with freeTile. Player stats that a test depends on are set inside the test or reset in
 * startGameOnce. Taps go through MapInputController, and frames are pumped so the game can react.
 */
package com.solbelor.citylegends.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.net.model.PlacedObject;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.task.TaskClock;
import com.solbelor.citylegends.ui.overlay.MapInputController;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.engine.map.tile.TileIndex;
import com.solbelor.glengine.stub.FrameDriver;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Building, paying and collecting in a started game (stand-in server, stub GPU); the game starts
 * once for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingFactoryTest {
    /**
     * Static so the game started by the first test serves the rest; JUnit makes a new object per
     * test.
     */
    private static StandInServer server;
    private static FrameDriver frames;

    @Before
    public void startGameOnce() throws Exception {
        // frames is null only before the first start, so this block runs once.
        if (frames == null) {
            server = new StandInServer().start();
            GameHost host = new GameHost(server.baseUrl());
            assertTrue(host.start(1500)); // its start-up message opens the tutorial of a new player: leave it
            frames = host.frames;
            GameState.cameraControllerEnabled = false;
        }
        // Reset before every test, since tests change these values and run in no fixed order.
        GameState.guideMode = false;
        PlayerStats.cityLevel = 0;
        PlayerStats.food = 0;
    }

    @AfterClass
    public static void stopServer() {
        // server stays null if starting it threw.
        if (server != null) {
            server.stop();
        }
    }

    // a free spot of the given size on the screen, where the map draws (and so animates) buildings
    private static int[] freeTile(int size) {
        // seen[0] and seen[1] are the visible corners, both inclusive; tiles are scanned column by
        // column from the first corner.
        TileIndex[] seen = MapViewport.updateVisibleTiles();
        for (int x = seen[0].x; x <= seen[1].x; x++)
            for (int y = seen[0].y; y <= seen[1].y; y++)
                if (MapManager.canPlace(x, y, size))
                    return new int[] { x, y };
        // If no free spot of that size is on screen, the test fails.
        throw new AssertionError("map full");
    }

    // a tap on the building, as GameScene reports it to MapInputController
    private static void tap(GameEntity building) {
        GameState.touchTileX = building.tileX;
        GameState.touchTileY = building.tileY;
        // MapInputController reads the tile from touchTileX and touchTileY set above; the screen
        // point passed is 0,0.
        MapInputController.onTouch(0, 0);
    }

    @Test
    public void placingAHousePaysItsPriceAndAddsItsCapacityAndXp() {
        // Worked numbers: with 1000 coins the house costs 100, leaving 900, and it adds 200
        // capacity and 2 xp, as checked below.
        PlayerStats.coins = 1000;
        PlayerStats.capacity = 0;
        PlayerStats.xp = 0;
        int[] at = freeTile(2);
        assertTrue(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 0)));

        assertTrue(BuildingFactory.placeBuilding(1, 0, at[0], at[1]));

        GameEntity house = (GameEntity) MapManager.getObject(at[0], at[1]);
        assertEquals(1, house.category);
        assertEquals(0, house.status); // under construction
        assertEquals(900, PlayerStats.coins);
        assertEquals(200, PlayerStats.capacity);
        assertEquals(2, PlayerStats.xp);
    }

    @Test
    public void aBuildingBeyondTheCoinsGemsOrLevelIsRefused() {
        // 50 coins is below the house's price of 100, so both the check and the placement refuse
        // it, and nothing is charged.
        PlayerStats.coins = 50;
        int[] at = freeTile(2);
        assertFalse(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 0)));
        assertFalse(BuildingFactory.placeBuilding(1, 0, at[0], at[1]));
        assertNull(MapManager.getObject(at[0], at[1]));
        assertEquals(50, PlayerStats.coins);

        // With plenty of coins, only the gem cost or the level can refuse the next two buildings.
        PlayerStats.coins = 100000;
        assertFalse(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 19))); // 15 gems
        assertFalse(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 1))); // level 2
        // Raising cityLevel to 1 lifts the level limit on kind 1, building 1.
        PlayerStats.cityLevel = 1;
        assertTrue(GameHelper.canAffordBuilding(BuildingFactory.createBuildingOfKind(1, 1)));
    }

    @Test
    public void aHouseOnTakenTilesIsRefusedAndStartsNoTaxRecord() {
        PlayerStats.coins = 1000;
        int[] at = freeTile(2);
        assertTrue(BuildingFactory.placeBuilding(1, 0, at[0], at[1]));
        // Opened read-only by its file path, so the row count comes straight from the file rather
        // than through GameDatabase.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("city_legends.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        long records = DatabaseUtils.queryNumEntries(db, "taxBuilding");

        // The tiles are now taken, so the second placement fails and must not add a taxBuilding
        // row.
        assertFalse(BuildingFactory.placeBuilding(1, 0, at[0], at[1]));
        assertEquals(records, DatabaseUtils.queryNumEntries(db, "taxBuilding"));
        db.close();
    }

    @Test
    public void aReadyHouseIsCollectedOnceAndStartsOver() throws Exception {
        int[] at = freeTile(2);
        // A saved house restored through restoreBuildings; its unitId names its tax record.
        PlacedObject saved = new PlacedObject();
        saved.category = 1;
        saved.unitId = "tax-house";
        saved.posX = at[0];
        saved.posY = at[1];
        BuildingFactory.restoreBuildings(Collections.singletonList(saved), false);
        ProductionSite house = (ProductionSite) MapManager.getObject(at[0], at[1]);
        // The restored house takes its start time from the tax record for its unitId.
        long started = GameDatabase.getTaxStartTime("tax-house");
        assertEquals(started, house.startTime);

        tap(house);
        // Five frames give the tap time to act before the check that nothing was collected.
        frames.frames(5);
        assertFalse(house.ready); // two minutes to go: nothing to collect

        // Moves the task clock to exactly start plus duration, the moment the house becomes ready.
        TaskClock.update(started + house.duration);
        assertTrue(frames.runUntil(() -> house.ready, 300));
        // Both are zeroed so the amounts after the tap are exactly what the collection paid.
        PlayerStats.coins = 0;
        GameState.pendingCoins = 0;
        tap(house);
        assertTrue(frames.runUntil(() -> PlayerStats.coins > 0, 300));
        assertEquals(2, PlayerStats.coins); // 1% of its 200 capacity
        assertEquals(2, GameState.pendingCoins); // queued for the server
        // A later start time in the record means the production cycle restarted.
        assertTrue(GameDatabase.getTaxStartTime("tax-house") > started);

        // A tap right after collecting must pay nothing: after 60 frames the house is still not
        // ready and coins stay at 2.
        tap(house);
        frames.frames(60);
        assertFalse(house.ready);
        assertEquals(2, PlayerStats.coins);
    }
}
