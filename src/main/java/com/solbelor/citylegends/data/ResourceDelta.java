package com.solbelor.citylegends.data;

/**
 * Amounts added to the player's totals; negative amounts are costs.
 */
public final class ResourceDelta
{
	public int money;
	public int consumption;
	public int capacity;
	public int gems;
	public int points;
}
