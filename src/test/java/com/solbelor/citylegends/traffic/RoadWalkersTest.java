/*
 * Puts a straight road into the player data held by the StandInServer, starts the game against it
 * and watches the traffic code. The road's tiles are registered in WalkerSpawner, and then a car
 * appears. Its posX changes and later its tile changes, each within the frame budget passed to
 * runUntil.
 */
package com.solbelor.citylegends.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A car is put on the player's road and drives along it from tile to tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RoadWalkersTest {
    private final StandInServer server = new StandInServer().start();

    /**
     * Declares Exception because the server field's initializer calls start, and Java makes every
     * constructor declare the checked exceptions an instance initializer can throw.
     */
    public RoadWalkersTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCarDrivesAlongTheRoad() throws Exception {
        JSONObject player = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        player.put("INU", false);
        JSONArray city = player.getJSONArray("OW");
        // x takes the values 8, 10, 12 and 14, all on row 10.
        for (int x = 8; x <= 14; x += 2) // a straight road of four pieces
            city.put(new JSONObject().put("MU", "road" + x).put("MX", x).put("MY", 10).put("MC", 5).put("MT", 0).put("MD", 0));
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        assertEquals(4, WalkerSpawner.roadTiles.size());
        assertTrue(host.frames.runUntil(() -> WalkerSpawner.walkers.size() == 1, 5));
        RoadWalker car = WalkerSpawner.walkers.get(0);
        ConnectedBuilding start = car.tile;
        // Copied into a local because the lambda below can capture only effectively final values.
        int x = car.posX;
        assertTrue(host.frames.runUntil(() -> car.posX != x, 100));
        assertTrue(host.frames.runUntil(() -> car.tile != start, 400));
    }
}
