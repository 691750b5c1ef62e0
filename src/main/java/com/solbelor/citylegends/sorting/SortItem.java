/*
 * One catalog entry: type code, table index, sort key and icon.
 */
package com.solbelor.citylegends.sorting;

import com.solbelor.glengine.graphics.texture.Texture;

public final class SortItem
{
	public int type;
	public int index;
	public int sortKey;
	public Texture icon;
}
