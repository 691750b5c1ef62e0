package com.solbelor.citylegends.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solbelor.citylegends.building.ProductionSite;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.task.TaskClock;
import com.solbelor.citylegends.task.TaskManager;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.util.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Taxes: a house that has produced while the game was closed is collected by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class TaxCollectTest {
    private final StandInServer server = new StandInServer().start();

    public TaxCollectTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Where the centre of a map tile is on the screen. */
    static float[] onScreen(int x, int y) {
        float mapX = MapManager.offsetX + (x - y + 1) * MapManager.tileWidth / 2;
        float mapY = MapManager.offsetY + (x + y + 1) * MapManager.tileHeight / 2;
        return new float[] { (mapX - MapViewport.visibleX) * ScreenCapture.zoomScale,
                (mapY - MapViewport.visibleY) * ScreenCapture.zoomScale };
    }

    /** What quitting (the exit sync) and a new start of the game (the city from the server) do. */
    public static void restart(Context context) throws Exception {
        NetworkCenter.getInstance().syncOnExit();
        TaskClock.reset();
        TaskManager.init(context);
        assertTrue(GameHelper.applyProfile(context, NetworkCenter.getInstance().fetchPlayerData()));
    }

    @Test
    public void aReadyHouseIsCollectedByATapAndItsCoinsAreKeptAndUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject player = server.player(DeviceInfo.getDeviceId(context));
        String uuid = player.getJSONArray("OW").getJSONObject(0).getString("MU");
        // last session: the house began producing 10 minutes ago and 999 coins wait for upload
        GameDatabase.open(context);
        GameDatabase.updateTaxStartTime(uuid, System.currentTimeMillis() - 600000);
        GameDatabase.saveCoins(999);

        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        assertEquals(500 + 999, PlayerStats.coins);
        ProductionSite house = (ProductionSite) MapManager.getObject(1, 10);
        assertTrue(host.frames.runUntil(() -> house.ready, 300)); // counted down: the tax icon shows

        float[] at = onScreen(2, 11);
        host.touch(at[0], at[1]);
        assertTrue(host.frames.runUntil(() -> PlayerStats.coins == 500 + 999 + house.amount, 300));
        assertFalse(house.ready);
        assertEquals(house.startTime, GameDatabase.getTaxStartTime(uuid));
        // the coins waiting reached the sync limit: all of them went to the server
        assertTrue(host.frames.runUntil(() -> GameDatabase.getCoins() == 0, 300));
        assertEquals(500 + 999 + house.amount, player.getJSONObject("PF").getInt("C"));
        assertEquals(0, GameState.pendingCoins);

        long collected = house.startTime;
        restart(context);
        ProductionSite again = (ProductionSite) MapManager.getObject(1, 10);
        host.frames.frames(10);
        assertEquals(collected, again.startTime);
        assertFalse(again.ready);
        assertTrue(again.remaining() > 0);
    }
}
