/*
 * Holds a panel that slides between two vertical stops derived from the screen height, with the
 * two-texture track on top, the knob below it, and added items laid out in a row under the track.
 * A click on the resting track starts a slide toward the other stop and disables further clicks.
 * drawSelf then moves the panel by speed each frame until it snaps onto the stop and re-enables
 * the track. Any visibility change parks the panel at maxPos.
 */
package com.solbelor.citylegends.widget;

import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.sprite.FlipSprite;
import com.solbelor.glengine.sprite.KeyedSprite;
import com.solbelor.glengine.sprite.TextureArraySprite;
import com.solbelor.glengine.sprite.handler.ClickHandler;

public final class SnapSlider extends KeyedSprite
{
	private TextureArraySprite track;
	private KeyedSprite knob;

	/**
	 * 1: sliding toward maxPos<br>
	 * 2: sliding toward minPos<br>
	 * 3: at rest<br>
	 */
	private int slideState = 3;

	private int speed = 9;

	private int padding = 8;

	private int startOffset = 35;
	
	public final void setSpeed(int value)
	{
		speed = value;
	}

	public final void resetTouchState()
	{
		track.cancelTouch();
	}

	private int gap = 9;
	
	private int count = 0;

	private ClickHandler moveListener;

	private int minPos;
	private int maxPos;

	public SnapSlider(Texture posBtn, Texture negBtn, Texture knobTex)
	{
		track = new TextureArraySprite(new Texture[] { posBtn, negBtn });
		knob = new KeyedSprite(knobTex);

		int w = knob.getWidth();
		int h = track.getHeight() + knob.getHeight();

		// Example: Screen.height 480, track height 40 and knob height 100 give minPos 340 and
		// maxPos 440, a travel equal to the knob height.
		minPos = (int) (Screen.height - h);
		maxPos = (int) (Screen.height - track.getHeight());

		track.setClickHandler(new ClickHandler()
		{
			@Override
			public final void onClick()
			{
				if (moveListener != null)
					moveListener.notify();

				// Only a panel resting on a stop starts a slide, and the track stays unclickable
				// while moving. The first check sets slideState to 2, so the second check cannot
				// also fire in the same click.
				if (slideState == 3 && posY == maxPos)
				{
					slideState = 2;
					track.setClickable(false);
				}
				if (slideState == 3 && posY == minPos)
				{
					slideState = 1;
					track.setClickable(false);
				}
			}
		});

		setWidth(w);
		setHeight(h);

		image = null;
		posX = Screen.width / 2.0f - width / 2 ;
		posY = maxPos;
		
		addChild(track, width/2-track.getWidth()/2, 0);
		addChild(knob,  0,  track.getHeight());
	}

	public final void addItem(FlipSprite c)
	{
		// Example: for 60-wide items, the third one (count 2) goes at x = 35 + 120 + 18 = 173. The
		// x uses this item's width times count, so the layout assumes equal widths.
		addChild(c, 
					startOffset + c.getWidth() * count + gap * count,
					track.getHeight() + padding);

		count++;
	}

	@Override
	public final void drawSelf(GLCanvas canvas)
	{
		if (slideState == 2)
		{ 
			// With speed 9 from 440 toward 340, the panel steps 431, 422 and on to 341, then snaps
			// to 340 because 332 would pass the stop.
			if (posY - speed <= minPos)
			{
				setPosition(posX, minPos);
				slideState = 3;
				track.setClickable(true);
			}
			else
			{
				setPosition(posX, posY - speed);
			}
		}
		if (slideState == 1)
		{ 
			if (posY + speed >= maxPos)
			{
				setPosition(posX, maxPos);
				slideState = 3;
				track.setClickable(true);
			}
			else
			{
				setPosition(posX, posY + speed);
			}
		}
	}

	@Override
	public final void onStateReset()
	{
	}

	@Override
	public final void onLayout()
	{
		minPos *= Screen.scale;
		maxPos *= Screen.scale;
	}

	@Override
	public final void setVisible(boolean bool)
	{
		visible = bool;

		// A visibility change cancels any slide and parks the panel at maxPos with the track
		// clickable again.
		slideState = 3;
		track.setClickable(true);
		setPosition(posX, maxPos);
	}
}
