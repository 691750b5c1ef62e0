/*
 * Builds the settings panel in code. Each checkbox starts from the static flag it controls. Each
 * toggle writes that flag and its preference at once, so OK only closes the dialog and nothing is
 * lost by closing it another way.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solbelor.citylegends.audio.MusicPlayer;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;
import com.solbelor.util.prefs.Prefs;

/**
 * The settings the menu's setting item opens: music and sound on or off, kept in the preferences
 * that MusicPlayer and SoundPlayer read at start.
 */
public final class RetryDialog extends Dialog {

	public RetryDialog(final Context context) {
		super(context, R.style.customized_dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		final CheckBox music = new CheckBox(context);
		music.setText(R.string.music);
		// The box is checked before its listener is attached, so setting its starting state
		// neither calls play or pause nor rewrites the preference.
		music.setChecked(MusicPlayer.musicEnabled);
		music.setOnCheckedChangeListener((box, on) -> {
			MusicPlayer.musicEnabled = on;
			Prefs.putBoolean(context, "PREF_MUSIC", on);
			// Music is started or paused at once. The sound toggle below only sets its flag and
			// preference.
			if (on) {
				MusicPlayer.play();
			} else {
				MusicPlayer.pause();
			}
		});
		layout.addView(music);
		final CheckBox sound = new CheckBox(context);
		sound.setText(R.string.sound);
		sound.setChecked(SoundPlayer.soundEnabled);
		sound.setOnCheckedChangeListener((box, on) -> {
			SoundPlayer.soundEnabled = on;
			Prefs.putBoolean(context, "PREF_SOUND", on);
		});
		layout.addView(sound);
		Button ok = new Button(context);
		ok.setText(R.string.ok);
		ok.setOnClickListener(v -> dismiss());
		layout.addView(ok);
		setContentView(layout);
	}
}
