package com.solbelor.glengine.graphics.canvas;

import javax.microedition.khronos.opengles.GL10;

/**
 * Remembers the bound texture so a repeated bind is skipped.
 */
public final class GlState {
	private static int boundTexture = -1;

	public static void bindTexture(GL10 gl, int id) {
		if (id != boundTexture) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
			boundTexture = id;
		}
	}

	public static void reset() {
		boundTexture = -1;
	}
}
