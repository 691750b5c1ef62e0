package com.solbelor.glengine.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import com.solbelor.glengine.graphics.texture.GlTexture;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureManager;
import com.solbelor.glengine.graphics.texture.TextureUtil;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.canvas.GlState;
import com.solbelor.glengine.sprite.text.CharCache;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Glyphs are packed left to right into one 256x256 atlas. When a glyph would pass the right edge,
 * packing wraps to a new row lineHeight lower. A glyph that would pass the bottom edge empties the
 * cache and packing starts again at the top.
 */
public final class GlyphCache {
	private HashMap<Character, Texture> glyphs = new HashMap<Character, Texture>();
	private GlTexture atlas;
	private int cursorX;
	private int cursorY;
	private Paint paint = new Paint();
	private float padding;
	private int lineHeight = (int) Math.ceil(paint.getFontSpacing());

	public final Texture getGlyph(char symbol, final GLCanvas canvas) {
		// The normalized character is the cache key, so each distinct key is rendered and uploaded
		// once.
		final Character ch = CharCache.normalize(symbol);
		if (glyphs.containsKey(ch))
			return glyphs.get(ch);
		else {
			float width;
			final String symbolStr = String.valueOf(ch.charValue());
			// Cell width is the measured width plus padding. For example, 12.4 + 2 = 14.4, which
			// the bitmap below truncates to 14 while cursorX still advances by 14.4.
			width = paint.measureText(symbolStr) + padding;
			if (cursorX + width > atlas.getWidth()) {
				cursorX = 0;
				cursorY += lineHeight;
			}
			if (cursorY + lineHeight > atlas.getHeight())
				clear();
			Texture glyph = TextureUtil.createSubTexture(this.atlas,
					cursorX, cursorY, width, lineHeight);
			Bitmap temp = Bitmap.createBitmap((int) width, lineHeight,
					Bitmap.Config.ARGB_8888);
			// A baseline at -ascent puts the top of the glyph on the cell's top row.
			new Canvas(temp).drawText(symbolStr, 0,
					-paint.getFontMetrics().ascent, paint);
			// texSubImage2D writes into whichever texture is bound, so the atlas must be bound
			// first.
			GlState.bindTexture(canvas.getGL(), atlas.getId());
			GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, cursorX, cursorY,
					temp);
			temp.recycle();
			cursorX += width;
			glyphs.put(ch, glyph);
			return glyph;
		}
	}

	protected final void init(final GL10 gl) {
		this.atlas = TextureManager.getInstance().createTexture(gl, 256, 256);
	}

	/**
	 * Only the map and cursor are reset. Atlas pixels stay until new glyphs overwrite them.
	 */
	public final void clear() {
		this.glyphs.clear();
		this.cursorX = 0;
		this.cursorY = 0;
	}
}
