/*
 * Holds two sets of sixteen global texture slots, one for road tiles and one for river tiles, read
 * and written through static fields. The class itself never assigns them, so each field starts as
 * null.
 */
package com.solbelor.citylegends.resource;

import com.solbelor.glengine.graphics.texture.Texture;

public final class SharedResources {
    /**
     * Road textures are numbered 0 through 15 in consecutive fields, with no array or lookup
     * method mapping an index to a field.
     */
    public static Texture roadTile0;
    public static Texture roadTile1;
    public static Texture roadTile2;
    public static Texture roadTile3;
    public static Texture roadTile4;
    public static Texture roadTile5;
    public static Texture roadTile6;
    public static Texture roadTile7;
    public static Texture roadTile8;
    public static Texture roadTile9;
    public static Texture roadTile10;
    public static Texture roadTile11;
    public static Texture roadTile12;
    public static Texture roadTile13;
    public static Texture roadTile14;
    public static Texture roadTile15;
    /**
     * River textures use the same 0 through 15 numbering as the road set.
     */
    public static Texture riverTile0;
    public static Texture riverTile1;
    public static Texture riverTile2;
    public static Texture riverTile3;
    public static Texture riverTile4;
    public static Texture riverTile5;
    public static Texture riverTile6;
    public static Texture riverTile7;
    public static Texture riverTile8;
    public static Texture riverTile9;
    public static Texture riverTile10;
    public static Texture riverTile11;
    public static Texture riverTile12;
    public static Texture riverTile13;
    public static Texture riverTile14;
    public static Texture riverTile15;
}
