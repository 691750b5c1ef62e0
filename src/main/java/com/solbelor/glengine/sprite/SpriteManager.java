/*
 * Global state for the sprite system: scale factors, a texture map shared by sprites that set a
 * cache key, and the current scene root that receives draw and touch calls.
 */
package com.solbelor.glengine.sprite;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public final class SpriteManager {
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static Widget currentScene;

	/**
	 * Only stores the factors; a scene that is already set is rescaled only by the next setScene.
	 */
	public static void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public static void setScene(Widget node) {
		currentScene = node;
		if (currentScene != null)
			applyScale(currentScene);
	}

	/**
	 * Descendants are rescaled depth first; the node passed to setScene is not rescaled itself.
	 */
	private static void applyScale(Widget node) {
		List<Widget> childs = node.getChildren();
		int count = childs.size();
		for (int i = 0; i < count; i++) {
			Widget child = childs.get(i);
			child.rescale(scaleX, scaleY);
			applyScale(child);
		}
	}

	public static void draw(final GLCanvas canvas) {
		if (currentScene != null)
			currentScene.draw(canvas);
	}

	public static boolean dispatchTouch(final TouchEvent event) {
		boolean r = false;
		try {
			Vector<Widget> children = currentScene.getChildren();
			int size = children.size();
			for (int i = 0; i < size; i++) {
				// Children are tried from last to first, and the first one that reports handling
				// the event ends the search.
				Widget child = children.get(size - i - 1);
				r |= child.onTouchEvent(event, true);
				if (r) {
					return r;
				}
			}
		} catch (Exception e) {
			// a failed dispatch counts as not handled
			e.printStackTrace();
			// This also covers the case where no scene has been set.
			r = false;
		}
		return r;
	}
}
