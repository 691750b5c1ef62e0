package com.solbelor.citylegends.config;

import com.solbelor.citylegends.net.model.CardInfo;

/**
 * The city being visited: the owner's profile and the state of the visit.
 */
public final class Config
{
	public static String targetUserId = "";
	// the visited city is a friend's
	public static boolean isFriend = false;
	public static int mapSize;
	public static int consumption;
	public static int capacity;
	// help rewards still to be found, then found, in this visit
	public static int specialCount;
	public static int specialFlag;
	public static String cityName = "";
	public static int cityLevelIndex;
	public static int coinAmount;
	public static int avatarIndex;
	// the visited player's client version (0: none reported, so it takes no gifts)
	public static int versionCode;
	public static String tipMessage = "";

	public static void apply(CardInfo card)
	{
		targetUserId = card.userId;
		mapSize = card.score;
		consumption = card.wood;
		capacity = card.stone;
		cityName = card.playerName;
		cityLevelIndex = card.population;
		coinAmount = card.coins;
		avatarIndex = card.level;
		versionCode = card.versionCode;
	}
}
