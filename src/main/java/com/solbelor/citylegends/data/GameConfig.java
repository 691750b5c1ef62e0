package com.solbelor.citylegends.data;

public final class GameConfig
{
	/**
	 * XP needed for each city level (0-based); the last entry is never reached.
	 */
	public static int[] levelPoints = { 0, 30, 90, 180, 300, 450, 630, 840, 1080, 1350, 1650, 1980,
			2340, 2730, 3150, 3600, 4080, 4590, 5130, 5700, 6300, 6930, 7590, 8280, 9000, 9750,
			10530, 11340, 12180, 13050, Integer.MAX_VALUE };

	/**
	 * City level needed for the n-th market (index n); its length bounds the market count.
	 */
	public static int[] collectorLevels = { 0, 0, 4, 9, 15, 22 };

	// coins per gem
	public static int coinsPerGem = 100;

	// gems to finish a running product now
	public static int upgradeFoodCost = 3;
	public static int speedUpCost = 3;

	public static int coinCost = 100;

	// {coins, gems}
	public static int[][] gemPackData = { { 1000, 10 }, { 5500, 50 }, { 12000, 100 }, { 65000, 500 } };

	// {gems, price}
	public static double[][] gemPriceData = { { 10, 0.99 }, { 55, 4.99 }, { 120, 9.99 }, { 650, 49.99 } };
}
