/*
 * Plays the coin shortage path through the UI of a started game. A building the player cannot pay
 * for opens the coin packs, and buying one trades for coins and records a payment on the server. A
 * pack the player cannot pay for opens the gem shop instead. The last part checks that a coin
 * reward shown in the shared commonDialog is paid once on OK and not again when the next notice is
 * closed. Touches are screen points, which the fixed 854x480 mdpi configuration keeps on the same
 * buttons.
 */
package com.solbelor.citylegends.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.sprite.TextSprite;
import com.solbelor.util.DeviceInfo;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class CoinsForGemsTest {
    /**
     * Started once per test object; the constructor declares Exception for start().
     */
    private final StandInServer server = new StandInServer().start();

    public CoinsForGemsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void notEnoughCoinsOpensCoinPacksThatTradeGemsForCoins() throws Exception {
        JSONObject player = server.player(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        // Set before start, since the game reads the record when it signs in; 0 coins makes any
        // coin-priced building unaffordable.
        player.getJSONObject("PF").put("C", 0).put("P", 505);
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));

        // the build shop, then a building that costs coins: "not enough coins", Buy
        host.touch(30, 415);
        host.touch(200, 130);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.btnOk).performClick();
        // Two frames let the game open the purchase dialog after the notice closes.
        host.frames.frames(2);
        assertTrue(ViewManager.purchaseDialog.shown);

        // page 2, its first pack: the fourth, 65,000 coins for 500 gems
        host.touch(720, 405);
        host.touch(150, 150);
        // The purchase completes over several frames, so the test waits for the coins instead of
        // checking at once.
        assertTrue(host.frames.runUntil(() -> PlayerStats.coins == 65000, 300));
        host.frames.frame();
        assertEquals(5, PlayerStats.food);
        // The server logs each payment; pack index 3 is the fourth pack, which matches the touch.
        assertEquals("[\"buyCoinPack 3\"]", player.getJSONArray("payments").toString());
        assertFalse(ViewManager.purchaseDialog.shown);
        // counter reads the text of MainMenu's counters; coins show with a thousands comma.
        assertEquals("65,000", counter("coinText"));
        assertEquals("5", counter("foodText"));

        // the build shop's coin counter, then a pack of 10 gems: too few, the gem shop opens
        host.touch(30, 415);
        host.touch(425, 55);
        assertTrue(ViewManager.purchaseDialog.shown);
        host.touch(150, 150);
        assertFalse(ViewManager.purchaseDialog.shown);
        // The refused pack changes nothing: the coins and the server's payment list stay as they
        // were.
        assertTrue(NetworkSyncHelper.payDialog.isShowing());
        assertEquals(65000, PlayerStats.coins);
        assertEquals(1, player.getJSONArray("payments").length());

        // a coin reward taken with OK is paid once, also when the next notice is closed
        CommonDialog tip = NetworkSyncHelper.commonDialog;
        // A 100-coin reward: 65,000 plus 100 gives 65,100 after OK.
        tip.showDailyRewards(100, 0, null);
        tip.findViewById(R.id.btnOk).performClick();
        host.frames.frames(2);
        assertEquals(65100, PlayerStats.coins);
        tip.showNetworkError(null);
        // Closing the network error through btn_close must not pay the earlier reward again.
        tip.findViewById(R.id.btn_close).performClick();
        host.frames.frames(2);
        assertFalse(tip.isShowing());
        assertEquals(65100, PlayerStats.coins);
    }

    /**
     * Reads a private static TextSprite from MainMenu and then its private text field, both by
     * reflection; toString covers a text value that is not a String.
     */
    private static String counter(String name) throws Exception {
        Field sprite = MainMenu.class.getDeclaredField(name);
        sprite.setAccessible(true);
        Field text = TextSprite.class.getDeclaredField("text");
        text.setAccessible(true);
        return text.get(sprite.get(null)).toString();
    }
}
