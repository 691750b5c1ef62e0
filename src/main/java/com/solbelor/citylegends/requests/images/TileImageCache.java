/*
 * Maps a building type and level to a preloaded bitmap, keyed by the decimal string of type times
 * 100 plus level.
 */
package com.solbelor.citylegends.requests.images;

import android.graphics.Bitmap;

import com.solbelor.citylegends.resource.ResourceManager;

import java.util.HashMap;

public final class TileImageCache
{
    public static int gridSize = 4;

    public static void loadImages()
    {
        // This replaces the map, so any lookup made before this call finds nothing and returns
        // null.
        images = new HashMap<String, Bitmap>();

        images.put("102", ResourceManager.yellowHouse3Bitmap);
        images.put("101", ResourceManager.simpleHouse2Bitmap);
        images.put("314", ResourceManager.supermarket16Bitmap);
        images.put("413", ResourceManager.billboardBitmap);
    }

    public static Bitmap getImage(int kind, int level)
    {
        // For example, type 3 level 14 gives key 314, the supermarket bitmap.
        String key = String.valueOf(kind * 100 + level);
        return images.containsKey(key) ? images.get(key) : null;
    }

    private static HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
}
