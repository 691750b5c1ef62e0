/*
 * Bundles a building type and level with its label, sprite texture and tile bitmap, all looked up
 * once at construction.
 */
package com.solbelor.citylegends.requests;

import android.graphics.Bitmap;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.requests.images.TileImageCache;
import com.solbelor.glengine.graphics.texture.Texture;

public final class CachedIcon
{
    public int typeId;
    public int level;
    public String name;

    public Texture texture;
    public Bitmap icon;

    public CachedIcon(int typeId, int level, android.content.Context context)
    {
        this.typeId = typeId;
        this.level = level;
        this.name = GameHelper.getLabel(this.typeId, this.level, context);
        this.texture = GameHelper.getSprite(this.typeId, this.level);
        // Null when the type and level pair has no key in the tile image cache, or when the cache
        // was not yet loaded.
        this.icon = TileImageCache.getImage(this.typeId, this.level);
    }
}
