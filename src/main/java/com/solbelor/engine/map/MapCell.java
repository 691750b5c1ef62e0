/*
 * Floor tile of the map grid, holding its screen position and texture, built by
 * MapManager.createTileCells.
 */
package com.solbelor.engine.map;

import com.solbelor.glengine.graphics.texture.Texture;

public final class MapCell
{
    public float posX;
    public float posY;
    public Texture texture;

    public MapCell(final float x, final float y, final Texture texture) {
        this.posX = x;
        this.posY = y;
        this.texture = texture;
    }
}
