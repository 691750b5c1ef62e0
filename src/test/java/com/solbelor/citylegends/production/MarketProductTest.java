package com.solbelor.citylegends.production;

import static com.solbelor.citylegends.production.TaxCollectTest.onScreen;
import static com.solbelor.citylegends.production.TaxCollectTest.restart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.util.DeviceInfo;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Market products (the first product: 40 coins, 30 s, sells for 60 coins and 2 XP), through taps
 * on two markets and on their panels; restarts load the city again from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MarketProductTest {
    private final StandInServer server = new StandInServer().start();
    // the new city's market, and a second one
    private static final int A_X = 6, A_Y = 0, B_X = 10, B_Y = 10;
    private GameHost host;

    public MarketProductTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the middle of the market's 3 x 3 tiles. */
    private CollectorBuilding tapMarket(int x, int y) throws InterruptedException {
        float[] at = onScreen(x + 1, y + 1);
        host.touch(at[0], at[1]);
        host.frames.frames(2);
        return (CollectorBuilding) MapManager.getObject(x, y);
    }

    private void startFirstProduct(int x, int y) throws InterruptedException {
        tapMarket(x, y);
        assertTrue(GameState.dialogShown); // the products panel
        host.touch(130, 130); // its first slot
        host.frames.frames(2);
    }

    private static JSONObject part(JSONObject market) {
        return market.optJSONObject("BP");
    }

    @Test
    public void productsAreStartedFinishedSoldAndResumedOnTheirOwnMarket() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject player = server.player(DeviceInfo.getDeviceId(context));
        player.getJSONObject("PF").put("C", 59).put("P", 3);
        JSONObject market = player.getJSONArray("OW").getJSONObject(1);
        market.remove("BP"); // sold
        JSONObject second = new JSONObject().put("MU", "m2").put("MX", B_X).put("MY", B_Y).put("MC", 2).put("MT", 0).put("MD", 1);
        player.getJSONArray("OW").put(second);
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        int xp = PlayerStats.xp;

        // start: paid and sent
        startFirstProduct(A_X, A_Y);
        CollectorBuilding building = (CollectorBuilding) MapManager.getObject(A_X, A_Y);
        BuildingData product = building.getCollection();
        assertEquals(19, PlayerStats.coins);
        assertEquals(91, building.state);
        assertEquals(product.uuid, part(market).getString("PU"));
        // not ready: the progress panel; sell it now for 3 gems
        tapMarket(A_X, A_Y);
        assertTrue(GameState.dialogShown);
        assertFalse(product.progressText.isEmpty());
        PlayerStats.food = 2; // too few gems: the not-enough-gems tip, whose button opens the gem shop
        host.touch(310, 280);
        TextView tip = NetworkSyncHelper.commonDialog.findViewById(R.id.message);
        assertEquals(context.getString(R.string.mess_notEnoughGems), tip.getText().toString());
        NetworkSyncHelper.commonDialog.findViewById(R.id.btnOk).performClick();
        assertTrue(NetworkSyncHelper.payDialog.isShowing());
        NetworkSyncHelper.payDialog.dismiss();
        PlayerStats.food = 3;
        host.touch(310, 280);
        assertEquals(1, product.state);
        assertEquals(0, PlayerStats.food);
        assertEquals(1, part(market).getInt("PS"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's refresh: done, it closes
        assertTrue(host.frames.runUntil(() -> !GameState.dialogShown, 10));
        // ready: a tap sells it
        tapMarket(A_X, A_Y);
        assertEquals(19 + 60, PlayerStats.coins);
        assertEquals(xp + 2, PlayerStats.xp);
        assertEquals(90, building.state);
        assertEquals(null, part(market));

        // started on the second market: kept on it, and back on it after a restart with the time it has left
        startFirstProduct(B_X, B_Y);
        assertEquals(39, PlayerStats.coins);
        assertEquals(null, part(market));
        part(second).put("PST", part(second).getLong("PST") - 20000);
        restart(context);
        assertEquals(90, ((CollectorBuilding) MapManager.getObject(A_X, A_Y)).state);
        building = (CollectorBuilding) MapManager.getObject(B_X, B_Y);
        product = building.getCollection();
        assertEquals(91, building.state);
        assertEquals(0, product.state);
        long left = product.startTime + product.duration - System.currentTimeMillis();
        assertTrue("left " + left, left > 5000 && left <= 10000);
        // closed until it was done: ready at the next start
        part(second).put("PST", part(second).getLong("PST") - 15000);
        restart(context);
        BuildingData done = ((CollectorBuilding) MapManager.getObject(B_X, B_Y)).getCollection();
        assertTrue(host.frames.runUntil(() -> done.state == 1, 60));
        assertEquals(1, part(second).getInt("PS"));
        // left unsold over a restart: still ready, a tap sells it
        restart(context);
        building = tapMarket(B_X, B_Y);
        assertEquals(90, building.state);
        assertEquals(null, part(second));
        assertEquals(39 + 60, PlayerStats.coins);

        // one coin short: refused
        PlayerStats.coins = 39;
        startFirstProduct(A_X, A_Y);
        assertSame(NetworkSyncHelper.commonDialog, ShadowDialog.getLatestDialog());
        assertTrue(NetworkSyncHelper.commonDialog.isShowing());
        assertEquals(39, PlayerStats.coins);
        assertEquals(90, ((CollectorBuilding) MapManager.getObject(A_X, A_Y)).state);
        assertEquals(null, part(market));
    }
}
