/*
 * One rank entry: type code, table index, sort key and icon.
 */
package com.solbelor.citylegends.sorting;

import com.solbelor.glengine.graphics.texture.Texture;

public final class RankItem
{
	public int type;
	public int index;
	public int sortKey;
	public Texture icon;
}
