/*
 * Each call looks up the private "citylegends" preferences through the given Context. Getters
 * return the supplied default when a key is absent, and each put opens its own editor and commits
 * it before returning.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's one preferences file.
 */
public final class Prefs {

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences("citylegends", Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	/**
	 * commit writes synchronously, so several puts mean several separate writes.
	 */
	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
