/*
 * Checks the two ways the back key asks to quit. When BannerAd.banners has two entries and
 * GameState.adViews is filled, back first saves the player's name to PF.DN on the server and then
 * shows the banner dialog. A click on a banner row closes that dialog, opens the banner's
 * marketLink and reports the click by appPackage. After adViews is cleared, back shows the
 * ask_quit alert instead. No keeps the activity running, and Yes finishes it and writes
 * IS_ON_FRONT as false.
 */
package com.solbelor.citylegends.quit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.ads.banner.model.BannerInfo;
import com.solbelor.bannerad.BannerAd;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.service.client.ServiceClient;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.prefs.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key syncs and asks to quit: the banner list when the ad stand-in gives banners, else Yes / No. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class QuitTest {
    private final StandInServer server = new StandInServer().start();

    public QuitTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
        // BannerAd.banners is static and outlives the test instance, so it is emptied here so that
        // no later test starts with banners.
        BannerAd.banners.clear();
    }

    private void back(GameHost host) {
        // Only an ACTION_DOWN is dispatched; the two frames that follow let the game handle it.
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.frames.frames(2);
    }

    @Test
    public void backSyncsAndAsksToQuitWithTheBannersOrYesNo() throws Exception {
        BannerInfo ad = new BannerInfo();
        ad.name = "Other Game";
        ad.appPackage = "com.example.other";
        ad.marketLink = "market://details?id=com.example.other";
        BannerAd.banners.add(ad);
        BannerInfo second = new BannerInfo();
        second.name = "Another Game";
        // The second banner is given only a name, which is enough to check the text of a reused
        // row.
        BannerAd.banners.add(second);
        String imei = DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication());
        server.player(imei);
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        // The banner path needs adViews to be filled, so the test waits for that, within a limit
        // of 600, before pressing back.
        assertTrue(host.frames.runUntil(() -> GameState.adViews != null && !GameState.adViews.isEmpty(), 600));
        host.frames.frames(2); // the activity handles the start-up's end

        // With banners: the banner dialog lists them; a click opens the ad and reports it.
        PlayerStats.playerName = "Bo";
        back(host);
        // The name set just before back is already in the server record when the dialog is
        // checked, so the sync happens as part of the back handling.
        assertEquals("Bo", server.player(imei).getJSONObject("PF").getString("DN"));
        assertTrue(NetworkSyncHelper.bannerDialog.isShowing());
        ListView list = (ListView) NetworkSyncHelper.bannerDialog.findViewById(R.id.banner_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Other Game", ((TextView) row.findViewById(R.id.game_name)).getText().toString());
        // A row built for index 0 is passed back in as convertView, which checks that the adapter
        // rebinds a reused view to index 1's name.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("Another Game", ((TextView) reused.findViewById(R.id.game_name)).getText().toString());
        // The click uses row 0, so its marketLink must become the data of the started intent.
        list.performItemClick(row, 0, 0);
        host.frames.frame();
        assertFalse(NetworkSyncHelper.bannerDialog.isShowing());
        Intent page = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ad.marketLink, page.getDataString());
        // The click report is polled, within a limit of 300, because it is not present as soon as
        // the click returns.
        assertTrue(host.frames.runUntil(() -> ServiceClient.api.reportedClicks.contains(ad.appPackage), 300));

        // Without banners: ask_quit; No goes back to the game, Yes saves and quits.
        GameState.adViews.clear();
        back(host);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.activity.getString(R.string.ask_quit), shadowOf(ask).getMessage().toString());
        // No must close the alert and leave the activity not finishing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.frames.frame();
        assertFalse(ask.isShowing());
        assertFalse(host.activity.isFinishing());
        back(host);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.frames.frame();
        assertTrue(host.activity.isFinishing());
        // The default of true makes this check pass only if false was actually written.
        assertFalse(Prefs.getBoolean(host.activity, "IS_ON_FRONT", true));
    }
}
