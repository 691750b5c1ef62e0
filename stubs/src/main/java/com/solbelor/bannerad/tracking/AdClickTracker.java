// Stand-in for the maker's ad click tracking: tracks nothing; opens plain store links.
package com.solbelor.bannerad.tracking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AdClickTracker {

	/** Opens the app's store page. */
	public static void track(Context context, String packageName) {
		open(context, buildUrl(packageName));
	}

	public static void track(Context context, String id, String title, String tag) {
	}

	/** Opens the ad's market link, else its web link. */
	public static void openAd(Context context, String packageName, String marketLink, String webLink) {
		open(context, marketLink != null ? marketLink : webLink);
	}

	public static String buildUrl(String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

	private static void open(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
