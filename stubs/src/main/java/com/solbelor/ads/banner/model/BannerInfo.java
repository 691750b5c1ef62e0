// Stand-in for the maker's banner ad SDK: the data of one banner.
package com.solbelor.ads.banner.model;

public final class BannerInfo {
	public String url;
	public String name;
	public String description;
	public String appPackage;
	public String marketLink;
	public String webLink;
}
