package com.solbelor.citylegends.host;

import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command: starts the stand-in game server on a localhost port, then the game in its
 * host, reports when the city is loaded, and keeps drawing frames for start.seconds (default 30).
 * Run with: mvn test -Dtest=StartGame [-Dstart.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartGame {
    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            GameHost host = new GameHost(server.baseUrl());
            if (!host.start(3000)) {
                throw new AssertionError("the city did not load");
            }
            System.out.println("City loaded: player " + PlayerStats.playerName + ", level " + (PlayerStats.cityLevel + 1)
                    + ", " + PlayerStats.coins + " coins, " + GameHost.buildingsOnTheMap().size() + " buildings on the map");
            long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 30);
            while (System.currentTimeMillis() < end && !host.activity.isFinishing()) {
                host.frames.frame();
                Thread.sleep(16);
            }
            System.out.println("Stopped after " + (GameState.loaded ? "running" : "quitting"));
        } finally {
            server.stop();
        }
    }
}
