/*
 * Drives the gem shop in the running game against a StandInServer whose player record keeps a
 * "payments" array the test reads as reports arrive. A failed report saved in Prefs is retried at
 * start, and the saved value becomes -1. The shop lists four packs; a purchase that billing marks
 * unpaid closes the shop and changes nothing. A payment delivered through PaymentReceiver adds the
 * pack's gems and is reported. When the server can't be reached, the product index is saved in
 * Prefs for the next start.
 */
package com.solbelor.citylegends.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.pay.PaymentResult;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.prefs.Prefs;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GemShopTest {
    private final StandInServer server = new StandInServer().start();

    public GemShopTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void gemShopListsPacksBuysNothingUnpaidAndReportsAPaymentOrKeepsItForTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This array is read again later, after the server has appended each report it receives.
        JSONArray payments = server.player(DeviceInfo.getDeviceId(app)).getJSONArray("payments");
        // a report that failed before: the start retries it
        Prefs.putInt(app, "BUY_GEMS_FAILED_RECORD", 2);
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        // The start retries record 2, and the stored value turning to -1 shows the retry went
        // through.
        assertTrue(host.frames.runUntil(() -> Prefs.getInt(app, "BUY_GEMS_FAILED_RECORD", 0) == -1, 300));
        assertEquals("[\"retryBuyGems 2\"]", payments.toString());

        // the gem counter opens the gem shop: four packs with their prices
        int gems = PlayerStats.food;
        host.touch(300, 25);
        assertTrue(NetworkSyncHelper.payDialog.isShowing());
        ListView list = NetworkSyncHelper.payDialog.findViewById(R.id.pay_item);
        ListAdapter packs = list.getAdapter();
        assertEquals(4, packs.getCount());
        // In each row's first child, the first TextView holds the gem count and the second holds
        // the price; pack 1 is 55 gems for 4.99.
        ViewGroup row = (ViewGroup) ((ViewGroup) packs.getView(1, null, list)).getChildAt(0);
        assertEquals("55", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("4.99", ((TextView) row.getChildAt(1)).getText().toString());

        // billing answers unpaid: the shop closes, no gems, nothing reported
        list.performItemClick(null, 1, 1);
        host.frames.frames(2);
        assertFalse(NetworkSyncHelper.payDialog.isShowing());
        assertEquals(gems, PlayerStats.food);
        // Only the retry from the start has been recorded; the unpaid purchase added no report.
        assertEquals(1, payments.length());

        // a payment, delivered by this test's own call: the pack's gems, reported to the server
        PaymentResult paid = new PaymentResult();
        paid.productIndex = 1;
        new PaymentReceiver().onPaymentReceived(host.activity, paid);
        assertTrue(host.frames.runUntil(() -> PlayerStats.food == gems + 55, 300));
        // The new report follows the retry at index 1.
        assertEquals("reportPayment 1", payments.getString(1));

        // a report that fails is kept for the next start
        System.setProperty(NetworkCenter.SERVER_URL, "http://localhost:1/");
        paid.productIndex = 3;
        new PaymentReceiver().onPaymentReceived(host.activity, paid);
        // The failed pack's index 3 is saved for the next start, and the gem count stays at gems +
        // 55.
        assertTrue(host.frames.runUntil(() -> Prefs.getInt(app, "BUY_GEMS_FAILED_RECORD", -1) == 3, 300));
        assertEquals(gems + 55, PlayerStats.food);
    }
}
