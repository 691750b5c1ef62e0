/*
 * Gem count with an integer price, built from a GameConfig.gemPackData row.
 */
package com.solbelor.citylegends.pay;

public final class GemPack {
	public int gemCount;
	public int price;

	public GemPack(int gemCount, int price) {
		this.gemCount = gemCount;
		this.price = price;
	}
}
