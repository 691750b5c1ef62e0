package com.solbelor.citylegends.data;

/**
 * Market products, one row per item id. Columns: 0 name (R.string id, written at load), 1 XP on
 * sale, 2 coins on sale, 3 coin cost, 4 gem cost, 5 production time in seconds, 6 required level.
 */
public final class ProductTable
{
	public static int[][] itemTable = {
		{ 0, 2, 60, 40, 0, 30, 0 },
		{ 0, 3, 130, 90, 0, 60, 1 },
		{ 0, 5, 280, 200, 0, 120, 3 },
		{ 0, 8, 600, 420, 0, 300, 5 },
		{ 0, 10, 900, 640, 0, 600, 7 },
		{ 0, 14, 1500, 1050, 0, 900, 9 },
		{ 0, 18, 2300, 1600, 0, 1800, 11 },
		{ 0, 25, 4200, 3000, 0, 3600, 14 },
		{ 0, 30, 5600, 4000, 0, 5400, 16 },
		{ 0, 36, 7500, 5400, 0, 7200, 18 },
		{ 0, 45, 10500, 7500, 0, 10800, 21 },
		{ 0, 60, 16000, 11500, 0, 14400, 24 },
		{ 0, 6, 400, 250, 0, 240, 4 },
		{ 0, 9, 700, 450, 0, 480, 6 },
		{ 0, 12, 1100, 700, 0, 720, 8 }
	};
}
