/*
 * Derives the map's pixel size from the tile size plus margins and reads MapManager.offsetY, so
 * setMapSize must run first. scale multiplies both values.
 */
package com.solbelor.engine.map;

public final class MapSize
{
    public static float width;
    public static float height;

    public static void setGridSize(final int size) {
        MapSize.width = MapManager.tileWidth * size + MapManager.baseX * 2.0f;
        MapSize.height = MapManager.tileHeight * size + MapManager.offsetY * 2.0f;
    }

    public static void scale(final float k) {
        MapSize.width *= k;
        MapSize.height *= k;
    }
}
