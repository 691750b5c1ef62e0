package com.solbelor.citylegends.resource;

import com.solbelor.glengine.render.texture.Texture;

/**
 * Holds shared Texture references as static fields, so every reader sees the same object and
 * reassigning a slot changes it for all users.
 */
public final class SharedResources {
    /**
     * Each slot starts null, and this class never loads, assigns or frees a texture, so callers
     * must handle null.
     */
    public static Texture sharedSlot1;
    public static Texture sharedSlot2;
    public static Texture sharedSlot3;
    public static Texture sharedSlot4;
    public static Texture sharedSlot5;
    public static Texture sharedSlot6;
    public static Texture sharedSlot7;
    public static Texture sharedSlot8;
    public static Texture sharedSlot9;
    public static Texture sharedSlot10;
    public static Texture sharedSlot11;
    public static Texture sharedSlot12;
    public static Texture sharedSlot13;
    public static Texture sharedSlot14;
    public static Texture sharedSlot15;
    public static Texture sharedSlot16;
    public static Texture sharedSlot17;
    public static Texture sharedSlot18;
    public static Texture sharedSlot19;
    public static Texture sharedSlot20;
    public static Texture sharedSlot21;
    public static Texture sharedSlot22;
    public static Texture sharedSlot23;
    public static Texture sharedSlot24;
    public static Texture sharedSlot25;
    public static Texture sharedSlot26;
    public static Texture sharedSlot27;
    public static Texture sharedSlot28;
    public static Texture sharedSlot29;
    public static Texture sharedSlot30;
    public static Texture sharedSlot31;
    public static Texture sharedSlot32;
}
