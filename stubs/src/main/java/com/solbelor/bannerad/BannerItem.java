// Stand-in for the maker's banner ad SDK: one banner and its downloaded icon.
package com.solbelor.bannerad;

import android.graphics.Bitmap;

import com.solbelor.ads.banner.model.BannerInfo;

public final class BannerItem {
	public BannerInfo info;
	public Bitmap bitmap;
}
