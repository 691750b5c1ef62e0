package com.solbelor.citylegends.shared;

import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.engine.map.objects.MapObject;

public final class PlayerStats
{
	public static int	coins			= 0;
	public static int	food			= 0;
	public static int	cityLevel		= 0;
	public static int	xp		= 0;
	public static int	consumption			= 0;
	public static int	capacity			= 0;
	public static double	elapsedTime			= 0;
	public static int	mapSize			= 0;
	public static int	collectorCount			= 0;
	public static int	friendCount		= 0;
	public static int	status		= 0;
	public static int	bonusState	= 0;
	public static int	bonusCount	= 0;
	public static int	bonusTime	= 0;
	public static int	bonusLevel	= 0;

	public static String playerName = "";
	public static String avatarName = "";
	public static String userId = "";
	public static int avatarIndex = 1;
	public static MapObject[][] cityGrid;
	public static boolean flagO = false;
	public static boolean flagP = false;
	public static boolean flagQ = false;
	public static boolean flagR = false;

	/**
	 * Copies the card fields, then adds the stored pending coins (also kept in
	 * GameState.pendingCoins) to coins. collectorCount, friendCount and elapsedTime are not loaded from the card.
	 */
	public static final void loadFrom(CardInfo cardInfo)
	{
		avatarIndex = cardInfo.level;
		playerName = cardInfo.playerName;
		avatarName = cardInfo.avatarName;

		userId = cardInfo.userId;

		GameState.pendingCoins = GameDatabase.getCoins();
		coins = cardInfo.coins + GameState.pendingCoins;
		food = cardInfo.food;
		cityLevel = cardInfo.population;
		xp = cardInfo.happiness;
		consumption = cardInfo.wood;
		capacity = cardInfo.stone;
		mapSize = cardInfo.score;

		
		// Negatives are clamped to 0 after loading. For example, card coins -50 plus pending 20
		// gives -30, stored as 0. An int overflow in the coin sum also ends up 0.
		if (coins < 0)
		{
			coins = 0;
		}
		if (food < 0)
		{
			food = 0;
		}
		if (cityLevel < 0)
		{
			cityLevel = 0;
		}
		if (xp < 0)
		{
			xp = 0;
		}
		if (consumption < 0)
		{
			consumption = 0;
		}
		if (capacity < 0)
		{
			capacity = 0;
		}
		if (elapsedTime < 0)
		{
			elapsedTime = 0;
		}
		if (mapSize < 0)
		{
			mapSize = 0;
		}

	}

}
