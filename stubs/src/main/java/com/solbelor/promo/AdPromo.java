// Stand-in for the maker's cross-promotion SDK: never has a promotion.
package com.solbelor.promo;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public final class AdPromo {

	public AdPromo(Activity activity) {
	}

	public Drawable getDrawable() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public String getTag() {
		return null;
	}

	public String getId() {
		return null;
	}
}
