// Stand-in for the maker's cross-promotion SDK: its image cache, always empty.
package com.solbelor.promo;

import android.graphics.Bitmap;

public final class BitmapCache {
	public static Bitmap cachedBitmap;
}
