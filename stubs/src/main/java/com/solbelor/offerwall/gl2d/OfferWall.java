// Stand-in for the offer wall ad SDK: shows nothing.
package com.solbelor.offerwall.gl2d;

import android.app.Activity;

public final class OfferWall {

	public static void show(Activity activity, String appId) {
	}
}
