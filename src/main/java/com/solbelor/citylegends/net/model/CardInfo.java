package com.solbelor.citylegends.net.model;

public final class CardInfo {
	public int level; // [LL]
	public int food; // [P]
	public int wood; // [H]
	public String playerName; // [DN]
	public String avatarName; // [U]
	public int coins; // [C]
	public int adCount; // [AD]
	public int rareGiftCount; // [RGC]
	public int happiness; // [EX]
	public int score; // [MS]
	public int stone; // [RCC]
	public int dailyCount; // [D]
	public String userId; // [FID]
	public boolean isRated; // [IR]
	public int versionCode; // [VC]
	public int population; // [TL]
	public boolean isFbConnected; // [IFC]
	public boolean isSocial; // [IS]
	public boolean isFollowing; // [IF]
	public boolean isSubscribed; // [ISU]
	public int likeCount; // [LK]
	public int syncSetting;
	public int bonusState;
	public int bonusCount;
	public int bonusTime;
	public int bonusLevel;
}
