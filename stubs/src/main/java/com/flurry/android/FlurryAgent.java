// Stand-in for the Flurry analytics SDK: sends nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEvent(String event) {
	}

	public static void onEndSession(Context context) {
	}
}
