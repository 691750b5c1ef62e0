package com.solbelor.engine.map.tile;

import com.solbelor.engine.map.MapManager;

/**
 * Isometric conversion between tiles and map pixels. Tile to screen gives the top-left corner of
 * the tile's bounding box; screen to tile rounds down, so points off the map give negative tiles.
 */
public final class TilePlotter {
	public static float tileToScreenX(int x, int y) {
		return MapManager.offsetX + (x - y) * MapManager.halfTileWidth;
	}

	public static float tileToScreenY(int x, int y) {
		return MapManager.offsetY + (x + y) * MapManager.halfTileHeight;
	}

	public static float getScreenX(int x, int y) {
		return tileToScreenX(x, y);
	}

	public static float getScreenY(int x, int y) {
		return tileToScreenY(x, y);
	}

	public static float toScreenX(int x, int y) {
		return tileToScreenX(x, y);
	}

	public static float toScreenY(int x, int y) {
		return tileToScreenY(x, y);
	}

	public static int plotX(int x, int y) {
		return (int) tileToScreenX(x, y);
	}

	public static int plotY(int x, int y) {
		return (int) tileToScreenY(x, y);
	}

	public static int screenToTileX(float px, float py) {
		return (int) Math.floor((px - MapManager.offsetX) / MapManager.tileWidth
				+ (py - MapManager.offsetY) / MapManager.tileHeight - 0.5f);
	}

	public static int screenToTileY(float px, float py) {
		return (int) Math.floor((py - MapManager.offsetY) / MapManager.tileHeight
				- (px - MapManager.offsetX) / MapManager.tileWidth + 0.5f);
	}

	/**
	 * Screen to tile: the float overloads convert the other way from plotX(int, int).
	 */
	public static int plotX(float px, float py) {
		return screenToTileX(px, py);
	}

	public static int plotY(float px, float py) {
		return screenToTileY(px, py);
	}
}
