// Stand-in for the maker's ad click tracking: tracks nothing and builds plain store links.
package com.solbelor.bannerad.tracking;

import android.content.Context;

public final class AdClickTracker {

	public static void track(Context context, String packageName) {
	}

	public static void track(Context context, String id, String title, String tag) {
	}

	public static void openAd(Context context, String packageName, String marketLink, String webLink) {
	}

	public static String buildUrl(String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}
}
