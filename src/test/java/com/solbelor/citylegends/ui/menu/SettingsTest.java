/*
 * Starts the game against a StandInServer, opens the settings dialog from the slid-up menu and
 * clicks its first two check boxes. The music and sound flags turn false, and the MediaPlayer that
 * was playing stops. Calling init again on both players, as the next start does, leaves both flags
 * false.
 */
package com.solbelor.citylegends.ui.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.host.GameHost;
import com.solbelor.citylegends.server.StandInServer;
import com.solbelor.glengine.sprite.Widget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The menu's setting item: music and sound switched off stop and stay off at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class SettingsTest {
    private final StandInServer server = new StandInServer().start();

    public SettingsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void musicAndSoundSwitchedOffStayOff() throws Exception {
        // A one-element array, because the lambda cannot assign a local; the listener keeps the
        // last MediaPlayer created.
        MediaPlayer[] music = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
        GameHost host = new GameHost(server.baseUrl());
        assertTrue(host.start(3000));
        assertTrue(music[0].isPlaying()); // the music from R.raw starts with the city
        tap(host, MainMenu.menuPanel.getChildren().get(0)); // slide the menu up
        host.frames.frames(40);
        tap(host, MainMenu.menuPanel.getChildren().get(6)); // the setting item

        // The setting item shows an Android Dialog, found through the shadow's latest dialog.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // The dialog's content view holds one ViewGroup whose first two children are the check
        // boxes clicked below.
        ViewGroup content = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) content.getChildAt(0)).performClick();
        ((CheckBox) content.getChildAt(1)).performClick();
        assertFalse(MusicPlayer.musicEnabled);
        assertFalse(SoundPlayer.soundEnabled);
        assertFalse(music[0].isPlaying());

        // If init turned either flag back on, the checks after it would fail.
        MusicPlayer.init(host.activity); // as the next start reads them
        SoundPlayer.init(host.activity);
        assertFalse(MusicPlayer.musicEnabled);
        assertFalse(SoundPlayer.soundEnabled);
    }

    private static void tap(GameHost host, Widget w) {
        host.touch(w.getX() + w.getWidth() / 2f, w.getY() + w.getHeight() / 2f);
    }
}
