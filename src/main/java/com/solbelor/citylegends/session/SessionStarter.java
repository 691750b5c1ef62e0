package com.solbelor.citylegends.session;

import android.content.Context;

import com.flurry.android.FlurryAgent;

/**
 * Opens the analytics session once the player is signed in.
 */
public final class SessionStarter {

	public static void start(Context context) {
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
	}
}
