/*
 * Builds floating labels from an icon strip and a digit strip. Each label is a FrameSequence of
 * prefix icons followed by one texture per character. Live labels sit in a list guarded by a
 * single lock, so addLabel, update and draw can run on different threads. Each update moves every
 * label by step (-2 pixels in y) and removes labels older than 800 ms.
 */
package com.solbelor.citylegends.helper;

import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;

import java.util.ArrayList;

public final class TextSprites
{
	public TextSprites(Texture[] iconStrip, Texture[] digitStrip)
	{
		iconSprites = iconStrip;
		digitSprites = digitStrip;
		letterSprites = null;
		durationMs = 800;
		step = -2;
	}

	public final void addLabel(int x, int y, int[] prefix, String text)
	{
		long duration = durationMs;

		synchronized (lock)
		{
			try
			{
				int offset = 0;
				int n = 0;

				if (prefix != null)
				{
					// Each call allocates a new array, so labels never share their textures.
					labelSprites = new Texture[prefix.length + text.length()];

					for (int i = 0; i < prefix.length; i++)
					{
						labelSprites[i] = iconSprites[prefix[i]];
					}

					offset = prefix.length;
				}
				else
				{
					labelSprites = new Texture[text.length()];
					offset = 0;
				}

				n = text.length();

				for (int i = 0; i < n; i++)
				{
					int c = text.charAt(i);

					if (Character.isDigit((char) c))
					{
						// The digit's value indexes the strip, so '7' uses digitSprites[7].
						labelSprites[i + offset] = digitSprites[Integer.valueOf(Character.toString((char) c))];
					}
					else if (Character.isLetter((char) c))
					{
						// 'A' maps to 0 and 'Z' to 25. Lowercase 'a' is 32 past 'A', so
						// subtracting 6 gives 26, and lowercase letters follow the uppercase ones.
						c = c - 'A';

						if (c >= 32)
						{
							c = c - 6;
						}

						labelSprites[i + offset] = letterSprites[c];
					}
				}

				items.add(new FrameSequence(x, y, labelSprites, duration));
			}
			catch (Exception ex)
			{
				// Any exception, such as an index outside a strip, is printed, and the label is
				// not added.
				ex.printStackTrace();
			}
		}
	}

	private Texture[] labelSprites;

	public final void draw(GLCanvas c)
	{
		synchronized (lock)
		{
			int size = items.size();

			for (int i = 0; i < size; i++)
			{
				items.get(i).draw(c);
			}
		}
	}

	private int step;
	public Texture[] iconSprites;
	public Texture[] digitSprites;
	public Texture[] letterSprites;
	private long durationMs;
	private Object lock = new Object();
	private ArrayList<FrameSequence> items = new ArrayList<FrameSequence>();

	public final void update()
	{
		synchronized (lock)
		{
			// Iterating backward lets remove(i) run without skipping the next item. Labels move
			// before the expiry check.
			for (int i = items.size() - 1; i >= 0; i--)
			{
				items.get(i).moveY(step);

				if (items.get(i).isExpired())
				{
					items.remove(i);
				}
			}
		}
	}
}
