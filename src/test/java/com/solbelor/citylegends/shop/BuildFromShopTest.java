package com.solbelor.citylegends.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.dialog.ScrollingTextBanner;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.production.TaxCollectTest;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.overlay.SelectionCursor;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.util.DeviceInfo;

import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Builds a house from the shop: build button, the first card of the houses page, a free tile,
 * a second tap to confirm, and it is there after a restart; then a taken tile and a house beyond the player's coins are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class BuildFromShopTest {
    private final StandInServer server = new StandInServer().start();
    private GameHost host;

    public BuildFromShopTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aHouseIsBoughtPlacedBuiltAndSavedAndRefusalsAreShown() throws Exception {
        JSONObject player = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        player.put("INU", false); // no tutorial
        player.getJSONObject("PF").put("C", 1000);
        host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        Set<String> before = GameHost.buildingsOnTheMap();

        openShopAndTakeFirstCard();
        GameEntity house = SelectionCursor.currentTarget;
        assertNotNull(house);
        int[] at = freeSpot(house.size);
        host.touch(at[0], at[1]); // the preview goes there
        host.touch(at[0], at[1]); // and is confirmed
        Set<String> now = GameHost.buildingsOnTheMap();
        now.removeAll(before);
        assertEquals(1, now.size());
        String uuid = now.iterator().next();
        GameEntity built = (GameEntity) MapManager.getObject(at[2], at[3]);
        assertEquals(uuid, built.uuid);
        assertEquals(0, built.status); // the construction bar runs
        assertEquals(1000 - built.coinPrice, PlayerStats.coins);
        assertTrue(player.getJSONArray("OW").toString().contains(uuid)); // saved
        Thread.sleep(built.buildTime);
        assertTrue(host.frames.runUntil(() -> built.status == 1, 50));
        // saved facing its normal way: so it comes back after a restart
        assertEquals(1, built.imageIndex);
        TaxCollectTest.restart(RuntimeEnvironment.getApplication());
        GameEntity again = (GameEntity) MapManager.getObject(at[2], at[3]);
        assertEquals(uuid, again.uuid);
        assertEquals(1, again.imageIndex);

        // a taken tile, the house's own: the preview stays for another house
        int[] on = GameHost.pointOn(at[2], at[3]);
        host.touch(on[0], on[1]);
        host.touch(on[0], on[1]);
        assertEquals(ResourceManager.canNotPlaceText, ReflectionHelpers.getStaticField(ScrollingTextBanner.class, "text"));
        assertEquals(before.size() + 1, GameHost.buildingsOnTheMap().size());
        SelectionCursor.clearTarget();

        // too dear
        PlayerStats.coins = 0;
        openShopAndTakeFirstCard();
        assertNull(SelectionCursor.currentTarget);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mess_notEnoughCoins), message.getText().toString());
    }

    private void openShopAndTakeFirstCard() {
        host.touch(30, 415); // the build button
        host.frames.frames(2);
        host.touch(228, 155); // the first card
        host.frames.frames(2);
    }

    // a screen point on a tile where a building of the given size fits, and that tile
    private static int[] freeSpot(int size) {
        for (int y = 150; y < 350; y += 10)
            for (int x = 150; x < 700; x += 10) {
                int[] t = GameHost.tileAt(x, y);
                if (MapManager.canPlace(t[0], t[1], size))
                    return new int[] { x, y, t[0], t[1] };
            }
        throw new AssertionError("no free spot on the screen");
    }
}
