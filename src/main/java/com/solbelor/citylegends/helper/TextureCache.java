/*
 * Keeps one static map from region name to Texture and fills it by loading texture atlases. Each
 * atlas image becomes a GL texture, and its JSON data is parsed into named regions of that
 * texture, which are merged into the map. getTexture looks regions up by name and fails an
 * assertion for unknown names. A later region with the same name replaces an earlier one.
 */
package com.solbelor.citylegends.helper;

import android.content.Context;

import com.solbelor.glengine.graphics.texture.GlTexture;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.imageConvert.ImageUtil;

import java.util.HashMap;
import java.util.Map;

public class TextureCache {
	public static HashMap<String, Texture>	textures;

	public static void init() {
		textures = new HashMap<String, Texture>();
	}

	private static void loadAtlasPairs(final Context context, final String[] imageNames, final String[] dataNames) {
		// Creates the map lazily when init was not called first.
		if (textures == null) {
			synchronized (TextureCache.class) {
				textures = new HashMap<String, Texture>();
			}
		}

		// Image and data names pair by index; null arrays or arrays of unequal length fail an
		// assertion.
		if (imageNames != null && dataNames != null && imageNames.length == dataNames.length) {
			final int    length = imageNames.length;
			for (int i = 0; i < length; i++) {
				final String imageName = imageNames[i];
				final String dataName  = dataNames[i];
				
				final GlTexture glTexture = TextureManager.getInstance().loadTexture(context,  imageName);
				final Map<String, Texture> temp = TextureManager.getInstance().parseAtlas(context, dataName, glTexture);
				textures.putAll(temp);
				temp.clear();
			}
		} else {
			junit.framework.Assert.fail();
		}
	}
	
	public static void loadAtlases(final Context context, final String[] atlasNames) {
		if (atlasNames != null && atlasNames.length > 0) {
			final int    length = atlasNames.length;
			final String dataNames[]  = new String[length];
			final String imageNames[] = new String[length];
			
			for (int i = 0; i < length; i++) {
				// Each base name gives its image and data file; for example, town gives town.png
				// and town.json.
				imageNames[i] = atlasNames[i] + ".png";
				dataNames[i]  = atlasNames[i] + ".json";
			}
			loadAtlasPairs(context, imageNames, dataNames);
		}
	}
	
	public static void loadImageSets(final Context context, final String[] imageNames) {
		if (imageNames != null && imageNames.length > 0) {
			final int    length = imageNames.length;
			
			// This path does no lazy creation, so textures must already exist from init or an
			// earlier atlas load.
			for (int i = 0; i < length; i++) {
				final GlTexture glTexture   = TextureManager.getInstance().createTexture(ImageUtil.getBitmap(imageNames[i]));
				final String  dataName      = imageNames[i] + ".json";
				final Map<String, Texture>   temp = TextureManager.getInstance().parseAtlas(context, dataName, glTexture);
				textures.putAll(temp);
				temp.clear();
			}
		}
	}
	
	public static Texture getTexture(final String name) {
		Texture tex = null;
		if (textures.containsKey(name)) {
			tex = textures.get(name);
		} else {
			junit.framework.Assert.fail(name);
		}
		return tex;
	}
}
