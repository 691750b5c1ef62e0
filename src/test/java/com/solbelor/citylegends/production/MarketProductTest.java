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
 * on the market and on its panels; restarts load the city again from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MarketProductTest {
    private final StandInServer server = new StandInServer().start();
    private GameHost host;
    private JSONObject market;

    public MarketProductTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CollectorBuilding tapMarket() throws InterruptedException {
        CollectorBuilding building = (CollectorBuilding) MapManager.getObject(6, 6);
        float[] at = onScreen(7, 7);
        host.touch(at[0], at[1]);
        host.frames.frames(2);
        return building;
    }

    private void startFirstProduct() throws InterruptedException {
        tapMarket();
        assertTrue(GameState.dialogShown); // the products panel
        host.touch(130, 130); // its first slot
        host.frames.frames(2);
    }

    private JSONObject part() {
        return market.optJSONObject("BP");
    }

    @Test
    public void productsAreStartedFinishedSoldAbandonedAndResumed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject player = server.player(DeviceInfo.getDeviceId(context));
        player.getJSONObject("PF").put("C", 59).put("P", 3);
        market = player.getJSONArray("OW").getJSONObject(1);
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        int xp = PlayerStats.happiness;

        // start: paid and sent
        startFirstProduct();
        CollectorBuilding building = (CollectorBuilding) MapManager.getObject(6, 6);
        BuildingData product = building.getCollection();
        assertEquals(19, PlayerStats.coins);
        assertEquals(91, building.state);
        assertEquals(product.uuid, part().getString("PU"));
        // not ready: the progress panel; sell it now for 3 gems
        tapMarket();
        assertTrue(GameState.dialogShown);
        assertFalse(product.progressText.isEmpty());
        PlayerStats.food = 2; // too few gems: the not-enough-gems tip, whose button opens the gem shop
        host.touch(310, 280);
        TextView tip = NetworkSyncHelper.tipDialog.findViewById(R.id.message);
        assertEquals(context.getString(R.string.mess_notEnoughGems), tip.getText().toString());
        NetworkSyncHelper.tipDialog.findViewById(R.id.btnOk).performClick();
        assertTrue(NetworkSyncHelper.infoDialog.isShowing());
        NetworkSyncHelper.infoDialog.dismiss();
        PlayerStats.food = 3;
        host.touch(310, 280);
        assertEquals(1, product.state);
        assertEquals(0, PlayerStats.food);
        assertEquals(2, part().getInt("PS"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's refresh: done, it closes
        assertTrue(host.frames.runUntil(() -> !GameState.dialogShown, 10));
        // ready: a tap sells it
        tapMarket();
        assertEquals(19 + 60, PlayerStats.coins);
        assertEquals(xp + 2, PlayerStats.happiness);
        assertEquals(90, building.state);
        assertEquals(null, part());

        // a running product comes back after a restart with the time it has left
        startFirstProduct();
        assertEquals(39, PlayerStats.coins);
        part().put("PST", part().getLong("PST") - 20000);
        restart(context);
        building = (CollectorBuilding) MapManager.getObject(6, 6);
        product = building.getCollection();
        assertEquals(91, building.state);
        assertEquals(0, product.state);
        long left = product.startTime + product.duration - System.currentTimeMillis();
        assertTrue("left " + left, left > 5000 && left <= 10000);
        // closed until it was done: ready at the next start
        part().put("PST", part().getLong("PST") - 15000);
        restart(context);
        BuildingData done = ((CollectorBuilding) MapManager.getObject(6, 6)).getCollection();
        assertTrue(host.frames.runUntil(() -> done.state == 1, 60));
        assertEquals(2, part().getInt("PS"));
        // left unsold over a restart: a tap abandons it
        restart(context);
        building = tapMarket();
        assertEquals(90, building.state);
        assertEquals(null, part());
        assertEquals(39, PlayerStats.coins);

        // one coin short: refused
        startFirstProduct();
        assertSame(NetworkSyncHelper.tipDialog, ShadowDialog.getLatestDialog());
        assertTrue(NetworkSyncHelper.tipDialog.isShowing());
        assertEquals(39, PlayerStats.coins);
        assertEquals(90, building.state);
        assertEquals(null, part());
    }
}
