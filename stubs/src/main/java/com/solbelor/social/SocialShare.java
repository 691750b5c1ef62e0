// Stand-in for the social network share SDK: keeps the last image posted, sends nothing.
package com.solbelor.social;

import android.app.Activity;

public final class SocialShare {
	/** The JPEG of the last post; null until one. */
	public static byte[] lastPosted;

	public static void postImage(Activity activity, byte[] jpeg, String message) {
		lastPosted = jpeg;
	}
}
