/*
 * A mutable pair of tile coordinates.
 */
package com.solbelor.engine.map.tile;

public class TileIndex {
	public int x;
	public int y;
}
