package com.solbelor.glengine.text;

import com.solbelor.glengine.graphics.texture.Texture;

/**
 * A bitmap font: glyph k is the texture of chars.charAt(k).
 */
public final class Font {
	private final String chars;
	private final Texture[] glyphs;

	public Font(String chars, Texture[] glyphs) {
		this.chars = chars;
		// The caller may reuse its array for the next font.
		this.glyphs = glyphs.clone();
	}

	public Texture getGlyph(char c) {
		int i = chars.indexOf(c);
		return i < 0 || i >= glyphs.length ? null : glyphs[i];
	}
}
