package com.solbelor.engine.map.items.base;

import com.solbelor.engine.map.objects.MapObject;

/**
 * A map object that is a game item: its category, kind, level, status and facing.
 */
public abstract class MapItem extends MapObject {
	public int category;
	public int kind;
	public int level;
	public int status;
	public int imageIndex;
}
