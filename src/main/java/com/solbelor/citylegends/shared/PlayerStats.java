package com.solbelor.citylegends.shared;

import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.engine.map.objects.MapObject;

public final class PlayerStats
{
	public static int	coins			= 0;
	public static int	food			= 0;
	public static int	population		= 0;
	public static int	happiness		= 0;
	public static int	wood			= 0;
	public static int	stone			= 0;
	public static double	elapsedTime			= 0;
	public static int	score			= 0;
	public static int	rank			= 0;
	public static int	friendCount		= 0;
	public static int	status		= 0;
	public static int	bonusState	= 0;
	public static int	bonusCount	= 0;
	public static int	bonusTime	= 0;
	public static int	bonusLevel	= 0;

	public static String playerName = "";
	public static String avatarName = "";
	public static String userId = "";
	public static int level = 1;
	public static MapObject[][] cityGrid;
	public static boolean flagO = false;
	public static boolean flagP = false;
	public static boolean flagQ = false;
	public static boolean flagR = false;

	/**
	 * Copies the card fields, then adds the stored pending coins (also kept in
	 * GameState.pendingCoins) to coins. rank, friendCount and elapsedTime are not loaded from the card.
	 */
	public static final void loadFrom(CardInfo cardInfo)
	{
		level = cardInfo.level;
		playerName = cardInfo.playerName;
		avatarName = cardInfo.avatarName;

		userId = cardInfo.userId;

		GameState.pendingCoins = GameDatabase.getCoins();
		coins = cardInfo.coins + GameState.pendingCoins;
		food = cardInfo.food;
		population = cardInfo.population;
		happiness = cardInfo.happiness;
		wood = cardInfo.wood;
		stone = cardInfo.stone;
		score = cardInfo.score;

		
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
		if (population < 0)
		{
			population = 0;
		}
		if (happiness < 0)
		{
			happiness = 0;
		}
		if (wood < 0)
		{
			wood = 0;
		}
		if (stone < 0)
		{
			stone = 0;
		}
		if (elapsedTime < 0)
		{
			elapsedTime = 0;
		}
		if (score < 0)
		{
			score = 0;
		}

	}

}
