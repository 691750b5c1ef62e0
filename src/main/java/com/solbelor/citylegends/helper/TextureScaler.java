/*
 * Scales a texture uniformly to fit a box, with a lazily created shared instance.
 */
package com.solbelor.citylegends.helper;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;

public final class TextureScaler {
	private static TextureScaler instance;

	public static TextureScaler getInstance() {
		if (instance == null) {
			instance = new TextureScaler();
		}

		return instance;
	}

	// Scales the texture so that it fits inside width x height
	public static Texture fitTexture(final Texture texture, final int width, final int height) {
		final int    oriWidth  = texture.getWidth();
		final int    oriHeight = texture.getHeight();
		final float edgeRatio = (float) height / width;

		// True when the texture is taller in proportion than the box, so height limits the scale;
		// for example, a 100x50 box and a 40x40 texture give 20 < 40 and a ratio of 1.25.
		if (edgeRatio * oriWidth < oriHeight) {
			final float ratio = (float) height / (float) oriHeight;
			return TextureUtil.scale(texture, ratio);
		} else {
			final float ratio = (float) width / (float) oriWidth;
			return TextureUtil.scale(texture, ratio);
		}
	}
}
