package com.solbelor.glengine.graphics.texture;

/**
 * A region of a GL texture, with the size it is drawn at.
 */
public class Texture {
	GlTexture gl;
	float srcX, srcY, srcW, srcH;
	float width, height;

	Texture(GlTexture gl, float x, float y, float w, float h) {
		this.gl = gl;
		this.srcX = x;
		this.srcY = y;
		this.srcW = w;
		this.srcH = h;
		this.width = w;
		this.height = h;
	}

	public int getWidth() {
		return (int) width;
	}

	public int getHeight() {
		return (int) height;
	}

	public int getId() {
		return gl.id;
	}

	public float getU0() {
		return srcX / gl.potWidth;
	}

	public float getV0() {
		return srcY / gl.potHeight;
	}

	public float getU1() {
		return (srcX + srcW) / gl.potWidth;
	}

	public float getV1() {
		return (srcY + srcH) / gl.potHeight;
	}

	public Texture duplicate() {
		Texture t = new Texture(gl, srcX, srcY, srcW, srcH);
		t.width = width;
		t.height = height;
		return t;
	}

	/**
	 * Changes this texture's draw size and returns it.
	 */
	public Texture scale(float sx, float sy) {
		width *= sx;
		height *= sy;
		return this;
	}
}
