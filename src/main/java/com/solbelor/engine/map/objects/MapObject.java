/*
 * Holds a map object's tile position, footprint and draw state. setTile keeps the tile and the
 * screen position in step by running the tile through TilePlotter's isometric formula. setPosition
 * moves only the screen position and leaves the tile as it was.
 */
package com.solbelor.engine.map.objects;

import android.graphics.RectF;

import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.animation.AnimationPlayer;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;

/**
 * An object on the map grid: its tiles, its footprint size and where it is drawn.
 */
public abstract class MapObject {
	public int tileX;
	public int tileY;
	public int size;
	public int depth;
	public boolean dragging;
	public boolean placeable;
	public String uuid;
	public RectF bounds;
	public float screenX;
	public float screenY;
	public Texture texture;
	public AnimationPlayer animation;

	public abstract void draw(GLCanvas canvas);

	public void setTile(int x, int y) {
		this.tileX = x;
		this.tileY = y;
		// Example with offsets 0 and half tile sizes 32 by 16: tile (2,1) goes to screen (32, 48).
		setPosition(TilePlotter.getScreenX(x, y), TilePlotter.getScreenY(x, y));
	}

	public void setPosition(float x, float y) {
		this.screenX = x;
		this.screenY = y;
	}
}
