package com.solbelor.citylegends.data;

/**
 * What placing or selling a building adds to the player's totals, from its GameTables row.
 */
public final class BuildingDefinitions
{
	public static final class Definition
	{
		// sell price in coins
		public int sellPrice;
	}

	private static int[] row(int category, int kind)
	{
		int[][] table;
		switch (category)
		{
		case 1:
			table = GameTables.buildingStats;
			break;
		case 2:
			table = GameTables.rewardStats;
			break;
		case 3:
			table = GameTables.districtStats;
			break;
		case 4:
			table = GameTables.unitStats;
			break;
		case 5:
			table = GameTables.eventStats;
			break;
		default:
			return null;
		}
		return kind >= 0 && kind < table.length ? table[kind] : null;
	}

	/**
	 * The price (coins, or gems when the coin price is 0), the capacity and consumption, and the
	 * XP (column 11).
	 */
	public static ResourceDelta getPlacementDelta(int category, int kind)
	{
		ResourceDelta delta = new ResourceDelta();
		int[] stats = row(category, kind);
		if (stats != null)
		{
			if (stats[4] != 0)
			{
				delta.money -= stats[4];
			}
			else
			{
				delta.gems -= stats[5];
			}
			delta.capacity += stats[2];
			delta.consumption += stats[3];
			delta.points += stats[11];
		}
		return delta;
	}

	public static ResourceDelta getRemovalDelta(int category, int kind)
	{
		ResourceDelta delta = new ResourceDelta();
		int[] stats = row(category, kind);
		if (stats != null)
		{
			delta.capacity -= stats[2];
			delta.consumption -= stats[3];
			delta.money += sellPrice(stats);
		}
		return delta;
	}

	public static Definition find(int category, int kind)
	{
		Definition definition = new Definition();
		int[] stats = row(category, kind);
		if (stats != null)
		{
			definition.sellPrice = sellPrice(stats);
		}
		return definition;
	}

	// a quarter of the price, gems counted at GameConfig.coinsPerGem coins
	private static int sellPrice(int[] stats)
	{
		int price = stats[4] != 0 ? stats[4] : stats[5] * GameConfig.coinsPerGem;
		return price / 4;
	}
}
