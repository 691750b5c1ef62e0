/*
 * Turns GL10 calls into 2D drawing. A single texture becomes one textured quad, and a SpriteBatch
 * becomes one indexed draw of all its sprites. Single quads reuse two fixed float buffers, so all
 * drawing has to stay on one thread. Texture binds go through GlState, which skips a repeat of the
 * current bind. The named variants such as drawImage, drawRegion and drawInRect only forward to
 * drawTexture.
 */
package com.solbelor.glengine.graphics.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.glengine.graphics.texture.SpriteBatch;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.text.Font;
import com.solbelor.glengine.text.GlyphCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws textures through GL10 in y-down pixels (origin top-left). A null texture draws nothing.
 */
public class GLCanvas {
	private GL10 gl;
	private final Context context;
	private int width;
	private int height;
	/**
	 * Reused by every quad: four corners, an x and a y for each.
	 */
	private final FloatBuffer quad = floats(8);
	private final FloatBuffer uv = floats(8);

	public GLCanvas(GL10 gl, Context context) {
		this.gl = gl;
		this.context = context;
	}

	private static FloatBuffer floats(int n) {
		// GL10 pointer calls read direct buffers in native byte order; four bytes per float.
		return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public GL10 getGL() {
		return gl;
	}

	public void setGL(GL10 gl) {
		this.gl = gl;
	}

	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;
	}

	public Resources getResources() {
		return context.getResources();
	}

	public void save() {
		gl.glPushMatrix();
	}

	public void restore() {
		gl.glPopMatrix();
	}

	public void translate(float dx, float dy) {
		gl.glTranslatef(dx, dy, 0);
	}

	/**
	 * The last translate applies first, so the pivot moves to the origin, turns, and moves back;
	 * the point (px,py) stays put.
	 */
	public void rotate(float deg, float px, float py) {
		gl.glTranslatef(px, py, 0);
		gl.glRotatef(deg, 0, 0, 1);
		gl.glTranslatef(-px, -py, 0);
	}

	public void setScale(float s, float px, float py) {
		gl.glTranslatef(px, py, 0);
		gl.glScalef(s, s, 1);
		gl.glTranslatef(-px, -py, 0);
	}

	public void drawTexture(Texture tex, float x, float y) {
		drawTexture(tex, x, y, null);
	}

	public void drawTexture(Texture tex, float x, float y, DrawOptions o) {
		if (tex == null)
			return;
		// The quad's size is the Texture's draw size, which scale() may have changed, while the
		// UVs cover its whole region.
		quad(tex, x, y, x + tex.getWidth(), y + tex.getHeight(), tex.getU0(), tex.getV0(), tex.getU1(), tex.getV1(), o);
	}

	public void drawTexture(Texture tex, Rect dst) {
		if (tex == null)
			return;
		// The whole region is stretched into dst.
		quad(tex, dst.left, dst.top, dst.right, dst.bottom, tex.getU0(), tex.getV0(), tex.getU1(), tex.getV1(), null);
	}

	public void drawTexture(Texture tex, Rect src, Rect dst) {
		drawTexture(tex, src, new RectF(dst));
	}

	/**
	 * src is in the texture's draw pixels (null: all of it), stretched into dst.
	 */
	public void drawTexture(Texture tex, Rect src, RectF dst) {
		if (tex == null)
			return;
		float u0 = tex.getU0(), v0 = tex.getV0(), u1 = tex.getU1(), v1 = tex.getV1();
		if (src != null) {
			// du is texture units per draw pixel. Example: a region with u0 0 and u1 0.5 drawn 64
			// wide gives du = 1/128, so src.left 16 makes u0 = 0.125.
			float du = (u1 - u0) / tex.getWidth(), dv = (v1 - v0) / tex.getHeight();
			// u1 and v1 are set first because they start from the unchanged u0 and v0.
			u1 = u0 + src.right * du;
			v1 = v0 + src.bottom * dv;
			u0 += src.left * du;
			v0 += src.top * dv;
		}
		quad(tex, dst.left, dst.top, dst.right, dst.bottom, u0, v0, u1, v1, null);
	}

	private void quad(Texture tex, float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1, DrawOptions o) {
		// corners: top-left, bottom-left, top-right, bottom-right, drawn as a strip
		quad.put(0, x0).put(1, y0).put(2, x0).put(3, y1).put(4, x1).put(5, y0).put(6, x1).put(7, y1);
		uv.put(0, u0).put(1, v0).put(2, u0).put(3, v1).put(4, u1).put(5, v0).put(6, u1).put(7, v1);
		GlState.bindTexture(gl, tex.getId());
		if (o != null) {
			// premultiplied, as the textures are
			float a = o.alpha / 255f;
			// Example: alpha 128 with red 255 gives about 0.502 for both red and alpha.
			gl.glColor4f(o.red / 255f * a, o.green / 255f * a, o.blue / 255f * a, a);
		}
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, quad);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// glColor stays in effect, so it goes back to white or later untinted draws would keep the
		// tint.
		if (o != null)
			gl.glColor4f(1f, 1f, 1f, 1f);
	}

	public void draw(SpriteBatch batch) {
		// Nothing is drawn for a batch with no texture (-1) or with no sprites.
		if (batch == null || batch.getTexture() == -1 || batch.size() == 0)
			return;
		GlState.bindTexture(gl, batch.getTexture());
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, batch.getVertexBuffer());
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, batch.getTexCoordBuffer());
		// Six indices per sprite make its two triangles, so size() sprites need size()*6 indices.
		gl.glDrawElements(GL10.GL_TRIANGLES, batch.size() * 6, GL10.GL_UNSIGNED_SHORT, batch.getIndexBuffer());
	}

	public void apply(SpriteBatch batch) {
		draw(batch);
	}

	/**
	 * Glyph by glyph from (x,y); a character without a glyph is skipped.
	 */
	public void drawText(CharSequence text, float x, float y, Font font, DrawOptions o) {
		for (int i = 0; i < text.length(); i++) {
			Texture glyph = font.getGlyph(text.charAt(i));
			if (glyph != null) {
				drawTexture(glyph, x, y, o);
				// Each glyph moves the pen right by its draw width.
				x += glyph.getWidth();
			}
		}
	}

	public void drawText(CharSequence text, float x, float y, GlyphCache cache, DrawOptions o) {
		for (int i = 0; i < text.length(); i++) {
			// Places glyphs and moves the pen the same way as the Font overload.
			Texture glyph = cache.getGlyph(text.charAt(i), this);
			if (glyph != null) {
				drawTexture(glyph, x, y, o);
				x += glyph.getWidth();
			}
		}
	}

	public void drawImage(Texture tex, float x, float y) {
		drawTexture(tex, x, y);
	}

	public void drawImage(Texture tex, float x, float y, DrawOptions o) {
		drawTexture(tex, x, y, o);
	}

	public void drawRegion(Texture tex, float x, float y) {
		drawTexture(tex, x, y);
	}

	public void drawGlyph(Texture tex, float x, float y, DrawOptions o) {
		drawTexture(tex, x, y, o);
	}

	public void drawTextureRegion(Texture tex, Rect src, RectF dst) {
		drawTexture(tex, src, dst);
	}

	public void drawInRect(Texture tex, Rect src, Rect dst) {
		drawTexture(tex, src, dst);
	}

	public void drawImageInRect(Texture tex, Rect src, Rect dst) {
		drawTexture(tex, src, dst);
	}
}
