/*
 * Draws a row of textures left to right at a position that can be shifted vertically. isExpired
 * reports true once duration milliseconds have passed since construction. The horizontal offsets
 * are computed once, from the texture widths.
 */
package com.solbelor.citylegends.helper;

import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;

public final class FrameSequence
{
	public FrameSequence(int x, int y, Texture[] sprites, long duration)
	{
		this.x = x;
		this.y = y;
		this.sprites = sprites;
		this.duration = duration;

		// Each offset is the sum of the widths before that texture; widths 10, 12 and 8 give
		// offsets 0, 10 and 22. Null sprites leave frameOffsets null, and draw then draws nothing.
		if (this.sprites != null)
		{
			frameOffsets = new int[this.sprites.length];

			int offset = 0;

			for (int i = 0; i < this.sprites.length; i++)
			{
				frameOffsets[i] = offset;
				offset += (this.sprites[i].getWidth());
			}
		}

		// The lifetime is counted from construction, not from the first draw.
		startTime = System.currentTimeMillis();
	}

	public final void moveY(int value)
	{
		y += value;
	}

	public final boolean isExpired()
	{
		return System.currentTimeMillis() - startTime >= duration;
	}

	public final void draw(GLCanvas c)
	{
		if (sprites != null)
		{
			for (int i = 0; i < sprites.length; i++)
			{
				c.drawTexture(sprites[i], x + frameOffsets[i], y, null);
			}
		}
	}

	protected int x;
	protected int y;
	protected Texture[] sprites;
	protected int[] frameOffsets;
	private long duration;
	private long startTime;
}
