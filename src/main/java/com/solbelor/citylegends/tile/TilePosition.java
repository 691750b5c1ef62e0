/*
 * A mutable pair of x and y tile coordinates.
 */
package com.solbelor.citylegends.tile;

public final class TilePosition
{
	public int x;
	public int y;

	public TilePosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void resolve()
	{
	}
}
