// Stand-in for the social network share SDK: posts nothing.
package com.solbelor.social;

import android.app.Activity;

public final class SocialShare {

	public static void postImage(Activity activity, byte[] jpeg, String message) {
	}
}
