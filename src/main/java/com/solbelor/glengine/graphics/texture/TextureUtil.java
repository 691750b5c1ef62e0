package com.solbelor.glengine.graphics.texture;

/**
 * Each method returns a new Texture, or null for a null source.
 */
public final class TextureUtil {
	public static Texture resample(Texture t, int w, int h) {
		if (t == null)
			return null;
		Texture r = t.duplicate();
		r.width = w;
		r.height = h;
		return r;
	}

	public static Texture scale(Texture t, float r) {
		if (t == null)
			return null;
		return t.duplicate().scale(r, r);
	}

	public static Texture copy(Texture t) {
		if (t == null)
			return null;
		return t.duplicate();
	}

	/**
	 * x, y, w and h are in the source's draw pixels.
	 */
	public static Texture crop(Texture t, float x, float y, float w, float h) {
		if (t == null)
			return null;
		float fx = t.srcW / t.width;
		float fy = t.srcH / t.height;
		Texture r = new Texture(t.gl, t.srcX + x * fx, t.srcY + y * fy, w * fx, h * fy);
		r.width = w;
		r.height = h;
		return r;
	}

	public static Texture createRegion(GlTexture gl, float x, float y, float w, float h) {
		return new Texture(gl, x, y, w, h);
	}

	public static Texture createSubTexture(GlTexture gl, float x, float y, float w, float h) {
		return createRegion(gl, x, y, w, h);
	}
}
