package com.solbelor.glengine.display;

/**
 * Size of the surface in pixels and its scale against the 854x480 design size.
 */
public final class Screen {
	public static float width = 854;
	public static float height = 480;
	public static float scaleX = 1f;
	public static float scaleY = 1f;
	public static float scale = 1f;
	public static float density = 1f;
}
