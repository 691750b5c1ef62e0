/*
 * Keeps the gem pack and gem price lists built from GameConfig tables; loadGemTables clears and
 * refills both lists, so repeated calls replace the entries rather than append them.
 */
package com.solbelor.citylegends.pay;

import com.solbelor.citylegends.data.GameConfig;

import java.util.ArrayList;
import java.util.List;

public final class GemPackTable {

	public static List<GemPack> gemPacks;

	public static List<GemPrice> gemPrices;
	static {
		gemPacks = new ArrayList<GemPack>();
		gemPrices = new ArrayList<GemPrice>();
	}

	public static void loadGemTables() {
		gemPacks.clear();
		gemPrices.clear();
		{
			for (int[] e : GameConfig.gemPackData) {
				// Column 1 is the gem count and column 0 the price.
				GemPack gemPack = new GemPack(e[1], e[0]);
				gemPacks.add(gemPack);
			}
		}
		{
			for (double[] e : GameConfig.gemPriceData) {
				// Here column 0 is the gem count, truncated to int, and column 1 the price.
				GemPrice gemPrice = new GemPrice((int) e[0], e[1]);
				gemPrices.add(gemPrice);
			}
		}

	}
}
