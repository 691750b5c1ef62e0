package com.solbelor.citylegends.share;

import android.graphics.Bitmap;

import com.solbelor.glengine.graphics.texture.Texture;

/**
 * One shared entry: the level-up panel reads text and icon, the share list row title, gold and
 * iconBitmap.
 */
public final class ShareItem
{
	public String text;
	public Texture icon;
	public String title;
	public String gold;
	public Bitmap iconBitmap;
}
