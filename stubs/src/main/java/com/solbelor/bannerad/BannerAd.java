// Stand-in for the maker's banner ad SDK: no banners unless a test gives some, no tracking.
package com.solbelor.bannerad;

import android.content.Context;

import com.solbelor.ads.banner.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public final class BannerAd {
	/** The banners a test gives; none by default. */
	public static final List<BannerInfo> banners = new ArrayList<BannerInfo>();

	public static void init(Context context, boolean debug) {
	}

	public static void trackClick(Context context, String id) {
	}

	public static List<BannerInfo> fetchBanners() {
		return new ArrayList<BannerInfo>(banners);
	}
}
