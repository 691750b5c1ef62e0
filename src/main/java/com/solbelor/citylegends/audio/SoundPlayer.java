/*
 * Loads a fixed set of short game sounds into one SoundPool and plays them by the game's own sound
 * numbers, which the public int fields name. init fills soundIds, which maps each game number to
 * the sample id the pool returns. Each play looks that id up and uses the cached music stream
 * volume. playForEvent and playForInput turn building states and map taps into sound choices, and
 * refreshVolume rereads the cached volume. Nothing plays before init or while soundEnabled is
 * false.
 */
package com.solbelor.citylegends.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends3.R;
import com.solbelor.util.prefs.Prefs;

import java.util.HashMap;
import java.util.Random;

public final class SoundPlayer {
	private static SoundPool soundPool = null;
	private static Context context;
	private static HashMap<Integer, Integer> soundIds;
	/**
	 * Music stream level read from AudioManager, passed as both the left and the right volume on
	 * every play.
	 */
	private static int volume;
	public static boolean soundEnabled = true;
	
	public static int clickButtonSound = 0;
	public static int homePeopleTalkSound = 1;
	public static int homeTableSound = 2;
	public static int levelUpSound = 3;
	public static int screenshotsSound = 4;
	public static int airportSound = 5;
	public static int officeSound = 6;
	public static int policeSound = 7;
	public static int subwaySound = 8;
	public static int basketballSound = 9;
	public static int fountainSound = 10;
	public static int parkSound = 11;
	public static int factoryBeginSound = 12;
	public static int factoryBusySound = 13;
	public static int factorySellSound = 15;
	public static int praiseSound = 16;
	public static int collectPraiseSound = 17;
	public static int buildStartSound = 18;
	public static int buildEndSound = 19;
	public static int carSound = 20;	
	
	private static Random random = new Random();
	
	public static void init(Context initContext){
		
		try{
			// context is set first and serves as the once-only guard, so the pool and map are
			// built at most once. The preference below is still reread on every call.
			if (context == null){
				context = initContext;
				soundPool = new SoundPool(24, AudioManager.STREAM_MUSIC, 100);
				soundIds = new HashMap<Integer, Integer>();
				AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
				loadSound(R.raw.click_button, clickButtonSound);
				loadSound(R.raw.home_people_talk, homePeopleTalkSound);
				loadSound(R.raw.home_table, homeTableSound);
				loadSound(R.raw.level_up, levelUpSound);
				loadSound(R.raw.screenshots, screenshotsSound);
				loadSound(R.raw.airport, airportSound);
				loadSound(R.raw.office, officeSound);
				loadSound(R.raw.police, policeSound);
				loadSound(R.raw.subway, subwaySound);
				loadSound(R.raw.basketball, basketballSound);
				loadSound(R.raw.fountain, fountainSound);
				loadSound(R.raw.park, parkSound);
				loadSound(R.raw.factory_begin, factoryBeginSound);
				loadSound(R.raw.factory_busy, factoryBusySound);
				loadSound(R.raw.factory_sell, factorySellSound);
				loadSound(R.raw.praise, praiseSound);
				loadSound(R.raw.collect_praise, collectPraiseSound);
				loadSound(R.raw.build_start, buildStartSound);
				loadSound(R.raw.build_end, buildEndSound);	
				loadSound(R.raw.car, carSound);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		soundEnabled = Prefs.getBoolean(initContext, "PREF_SOUND", true);
	}
	
	/**
	 * Stores the pool's sample id under the game number. The game number is also passed as load's
	 * third argument.
	 */
	private static void loadSound(int resId, int soundId){
		int id = soundPool.load(context, resId, soundId);
		soundIds.put(soundId, id);
	}
	
	public static void playSound(int sound){
		if (soundEnabled && soundPool != null){
			try{
				// A number with no loaded sample makes soundIds return null, which fails on
				// unboxing. That exception is caught and printed here, so nothing plays.
				soundPool.play(soundIds.get(sound), volume, volume, 1, 0, 1.0f);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void refreshVolume(){
		if (context != null){
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}
	
	public static void playForEvent(CollectorBuilding building){
		// Only a building state of 91 plays the busy sound; every other state is silent.
		if (building.state == 91){
			playSound(factoryBusySound);
		}
	}
	
	public static void playForInput(int region, int operation){
		// Any region other than 4, 3 and 1, and any operation not listed under its region, plays
		// nothing.
		switch(region){
		case 4:
			switch(operation){
			case 32:
				playSound(fountainSound);
				break;
			case 25:
			case 30:
				playSound(parkSound);
				break;
			case 27:
				playSound(basketballSound);
				break;
			}
			break;
		case 3:
			switch(operation){
			case 10:
				playSound(subwaySound);
				break;
			case 16:
			case 19:
			case 21:
				playSound(officeSound);
				break;
			case 12:
				playSound(policeSound);
				break;
			case 28:
				playSound(airportSound);
				break;
			}
			break;
		case 1:
			// nextInt(2) yields 0 or 1, so each home tap picks one of the two home sounds with
			// equal odds.
			switch(random.nextInt(2)){
			case 0:
				playSound(homePeopleTalkSound);
				break;
			case 1:
				playSound(homeTableSound);
				break;
			}
			break;
		}
	}
	
	public static void playCar(){
		playSound(carSound);
	}

}
