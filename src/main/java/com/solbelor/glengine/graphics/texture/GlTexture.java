package com.solbelor.glengine.graphics.texture;

import android.graphics.Bitmap;

/**
 * A GL texture object: its name and the size of the image in it. The image is padded to a power of
 * two on upload, so potWidth and potHeight are the sizes the texture coordinates refer to.
 */
public class GlTexture {
	int id;
	int width;
	int height;
	int potWidth;
	int potHeight;
	Bitmap bitmap;

	GlTexture(int id, int width, int height, Bitmap bitmap) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.potWidth = pot(width);
		this.potHeight = pot(height);
		this.bitmap = bitmap;
	}

	private static int pot(int n) {
		int p = 1;
		while (p < n)
			p <<= 1;
		return p;
	}

	public int getId() {
		return id;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
