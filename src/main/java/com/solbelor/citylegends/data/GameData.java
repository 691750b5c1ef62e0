package com.solbelor.citylegends.data;

public final class GameData
{
	/**
	 * Map expansion offers: {new size / 2, required level, coin price, friends needed, gem price,
	 * speed}. Each size is offered for coins (even row newSize - 14) and for gems (odd row
	 * newSize - 13), the rows GameHelper.changeMapSize charges.
	 */
	public static int[][] expansionOffers = {
		{ 7, 2, 5000, 1, 0, 0 },
		{ 7, 0, 0, 0, 10, 0 },
		{ 8, 5, 12000, 2, 0, 0 },
		{ 8, 0, 0, 0, 20, 0 },
		{ 9, 8, 25000, 3, 0, 0 },
		{ 9, 0, 0, 0, 35, 0 },
		{ 10, 11, 45000, 5, 0, 0 },
		{ 10, 0, 0, 0, 50, 0 },
		{ 11, 14, 75000, 7, 0, 0 },
		{ 11, 0, 0, 0, 70, 0 },
		{ 12, 17, 120000, 9, 0, 0 },
		{ 12, 0, 0, 0, 95, 0 },
		{ 13, 20, 180000, 12, 0, 0 },
		{ 13, 0, 0, 0, 125, 0 },
		{ 14, 23, 260000, 15, 0, 0 },
		{ 14, 0, 0, 0, 160, 0 },
		{ 15, 26, 360000, 18, 0, 0 },
		{ 15, 0, 0, 0, 200, 0 }
	};

	// largest map size
	public static int maxMapSize = 30;
}
