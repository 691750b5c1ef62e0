/*
 * Signs in against a StandInServer whose player record is edited beforehand, then checks that the
 * name, coins and owned buildings from that record reach PlayerStats and the map. The server
 * starts in the field initializer, once per test object, which is why the constructor declares
 * Exception; stopServer ends it after each test.
 */
package com.solbelor.citylegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.PlayerStats;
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
public class StartGameTest {
    private final StandInServer server = new StandInServer().start();

    public StartGameTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startSignsInAndShowsThePlayersCityFromTheServer() throws Exception {
        // The record is keyed by the same device id the game signs in with, so edits made here,
        // before start, are what the game loads.
        JSONObject player = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        player.getJSONObject("PF").put("DN", "Ada").put("C", 1234);
        String home = player.getJSONArray("OW").getJSONObject(0).getString("MU");

        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        assertEquals("Ada", PlayerStats.playerName);
        assertEquals(1234, PlayerStats.coins);
        // There is one map building per OW entry, including the one whose MU string is checked
        // next.
        assertEquals(player.getJSONArray("OW").length(), GameHost.buildingsOnTheMap().size());
        assertTrue(GameHost.buildingsOnTheMap().contains(home));
    }
}
