/*
 * Keeps one looping background music player shared across the app. init builds it once and rereads
 * the music preference on every call. play starts it only while music is enabled, and pause stops
 * it either way.
 */
package com.solbelor.citylegends.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.citylegends3.R;
import com.solbelor.util.prefs.Prefs;

public final class MusicPlayer {
	
	private static MediaPlayer player = null;
	public static boolean musicEnabled = true;

	public static void init(Context context){		
		try{
			if (player == null){
				// If create gives back no player, the exception is caught, player stays null, and
				// play and pause then do nothing.
				player = MediaPlayer.create(context, R.raw.bg_music);
				player.setLooping(true);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		musicEnabled = Prefs.getBoolean(context, "PREF_MUSIC", true);
	}
	
	public static void play(){
		try{
			if (musicEnabled){
				if (player != null){
					player.start();
				}
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}
	
	public static void pause(){
		try{
			if (player != null){
				player.pause();
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

}
