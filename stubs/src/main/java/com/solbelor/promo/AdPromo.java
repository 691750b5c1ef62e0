// Stand-in for the maker's cross-promotion SDK: has a promotion only when a test gives it one.
package com.solbelor.promo;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public final class AdPromo {
	/** The promotion a test gives; none by default. */
	public static Drawable image;
	public static String title;
	public static String tag;
	public static String id;

	public AdPromo(Activity activity) {
	}

	public Drawable getDrawable() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public String getId() {
		return id;
	}
}
