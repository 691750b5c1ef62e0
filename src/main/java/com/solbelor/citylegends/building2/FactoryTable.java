/*
 * Fills a one-row factory table: populate puts the market sprite in both texture slots of row 0,
 * writes the factory name string id into GameTables.rewardStats[0][0], and scales the same sprite
 * into a 120 by 120 icon.
 */
package com.solbelor.citylegends.building2;

import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.helper.TextureScaler;
import com.solbelor.citylegends.resource.BuildingSprites;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;

public final class FactoryTable
{
    public static int[]             iconSize      = new int[] { 120, 120 };

    public static int               factoryCount = 1;

    /**
     * Sized from factoryCount once, when the class loads, so changing factoryCount later does not
     * grow this array or textures.
     */
    public static Texture[]         icons         = new Texture[factoryCount];
    public static final int         maxIndex      = factoryCount - 1;
    public static Object[]          extraNames;

    public static Object[][]        textures      = new Object[factoryCount][2];                          // subTex,extTex

    public static void populate()
    {
        textures[0][0] = BuildingSprites.market;
        textures[0][1] = BuildingSprites.market;

        GameTables.rewardStats[0][0] = R.string.bn_factory;

        icons[0] = TextureScaler.getInstance().fitTexture(BuildingSprites.market, iconSize[0], iconSize[1]);

    }
}
