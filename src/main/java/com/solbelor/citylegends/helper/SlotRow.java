/*
 * A horizontal row of slotTotal (20) slot sprites with one cursor sprite, attached under a parent
 * widget. init must run first; it builds every slot once and records the cursor's starting offset.
 * setCount shows the first count slots and hides the rest. next and previous move a 1-based index
 * within 1..count and shift the cursor by one slot pitch.
 */
package com.solbelor.citylegends.helper;

import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.sprite.CachedSprite;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.Widget;

import java.util.ArrayList;
import java.util.List;

public final class SlotRow
{
	private int count;

	public final void setCount(int size)
	{
		// size must not exceed slotTotal, because slots holds exactly that many sprites. The index
		// and cursor return to the first slot, as in reset.
		count = size;

		index = 1;

		int i = 0;

		for (; i < size; i++)
		{
			slots.get(i).setVisible(true);
		}

		for (; i < slotTotal; i++)
		{
			slots.get(i).setVisible(false);
		}

		cursor.setPositionScaled(cursorOffsets[0], cursorOffsets[1], true);
	}

	public final void reset()
	{
		index = 1;
		// The pitch is slotWidth + slotSpacing; with width 30 and spacing 5, index 3 puts the
		// cursor at 70 plus the base offset.
		cursor.setPositionScaled((slotWidth + slotSpacing) * (index - 1) + cursorOffsets[0], cursorOffsets[1], true);
	}

	private int index;

	public final int getIndex()
	{
		return index;
	}

	public final void next()
	{
		// With count 0 or 1, the index stays at 1.
		if (index < count)
		{
			index++;
			cursor.setPositionScaled((slotWidth + slotSpacing) * (index - 1) + cursorOffsets[0], cursorOffsets[1], true);
		}
	}

	public final void previous()
	{
		if (index > 1)
		{
			index--;
			cursor.setPositionScaled((slotWidth + slotSpacing) * (index - 1) + cursorOffsets[0], cursorOffsets[1], true);
		}
	}

	private Texture slotImage;
	private Texture cursorImage;
	private int slotSpacing = 5;
	private int slotTotal = 20;
	private int slotWidth = 5;

	public final void init(Texture slotImage, Texture cursorImage,
			Widget parent, float posX, float posY)
	{
		this.slotImage = slotImage;
		this.cursorImage = cursorImage;

		if (this.slotImage != null)
		{
			// Without a slot image, slotWidth keeps its default of 5.
			slotWidth = this.slotImage.getWidth();
		}

		layout = new KeyedSprite();
		parent.addChild(layout, posX, posY);

		slots = new ArrayList<CachedSprite>();

		for (int i = 0; i < slotTotal; i++)
		{
			slots.add(new CachedSprite(slotImage));
			layout.addChild(slots.get(i), (slotWidth + slotSpacing) * i, 0.0f);
		}

		cursor = new CachedSprite(cursorImage);
		layout.addChild(cursor, 0.0f, 0.0f);
		// The cursor's position right after addChild is the base that every later move adds to.
		cursorOffsets = new float[] { cursor.getX(), cursor.getY() };
	}

	private KeyedSprite layout;
	private List<CachedSprite> slots;
	private CachedSprite cursor;
	private float[] cursorOffsets;
}
