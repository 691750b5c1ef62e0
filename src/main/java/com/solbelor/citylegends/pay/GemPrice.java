/*
 * Gem count with a fractional price, built from a GameConfig.gemPriceData row.
 */
package com.solbelor.citylegends.pay;

public final class GemPrice {
	public int gemCount;
	public double price;

	public GemPrice(int gemCount, double price) {
		this.gemCount = gemCount;
		this.price = price;
	}
}
