package com.solbelor.glengine.graphics.canvas;

/**
 * A tint for textured draws: alpha and rgb, each 0..255.
 */
public class DrawOptions {
	public int alpha = 255;
	public int red = 255;
	public int green = 255;
	public int blue = 255;

	public void setAlpha(int a) {
		this.alpha = a;
	}

	public void setColor(int r, int g, int b) {
		this.red = r;
		this.green = g;
		this.blue = b;
	}
}
