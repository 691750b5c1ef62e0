/*
 * A progress bar that fills left to right over duration milliseconds after start(). draw does all
 * the timing: it works out the elapsed fraction, draws the background over the full frame, and
 * draws the fill texture clipped to the filled width. When the fraction reaches 1, draw
 * deactivates the bar and calls onFinish once. Nothing is drawn until start is called. reset
 * changes the duration and listener without restarting the bar.
 */
package com.solbelor.citylegends.x.timerbar;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class TimedBar
{
	public static Paint fillPaint = new Paint();
	public static Paint strokePaint = new Paint();
	private long duration;
	private long startTime;
	private RectF fillRect;
	private RectF frameRect;
	private Rect clipRect;
	public int width = 118;
	public int height = 16;
	private float offsetX = 0;
	private float offsetY = 0;
	private boolean active = false;
	private TimedBarListener listener;

	public TimedBar(long timespan, TimedBarListener listener)
	{
		// The paints are static, so every new bar re-applies these settings to the paints shared
		// by all bars.
		fillPaint.setColor(Color.parseColor("#04e0f3"));
		strokePaint.setColor(Color.parseColor("#04e0f3"));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(1);
		fillRect = new RectF();
		frameRect = new RectF();
		clipRect = new Rect();
		// left and top stay 0, so the clipped fill region always begins at the texture's left
		// edge.
		clipRect.left = 0;
		clipRect.top = 0;
		duration = timespan;
		this.listener = listener;
	}

	public final void reset(long timespan, TimedBarListener listener)
	{
		duration = timespan;
		this.listener = listener;
	}

	public final void start()
	{
		startTime = System.currentTimeMillis();
		active = true;
		if (listener != null)
		{
			listener.onStart();
		}
	}

	public final void setOrigin(float offsetX, float offsetY)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final void draw(GLCanvas c)
	{
		if (active)
		{
			long currentTime = System.currentTimeMillis();
			long elapsed = currentTime - startTime;
			// Long arithmetic gives thousandths, truncated; 1500 ms of 4000 gives 375, so f is
			// 0.375. duration must be positive, because zero makes the long division throw.
			float t = (float) (elapsed * 1000 / duration);

			frameRect.left = offsetX;
			frameRect.top = offsetY;
			frameRect.right = frameRect.left + width;
			frameRect.bottom = frameRect.top + height;
			c.drawTextureRegion(ResourceManager.progressBarBg, null, frameRect);

			float f = t / 1000f;
			if (f >= 0)
			{
				// For width 118 and f 0.375, the fill is 44.25 wide and the clip is 44 pixels.
				float barLength = width * f;
				fillRect.left = offsetX;
				fillRect.top = offsetY;
				fillRect.right = fillRect.left + barLength;
				fillRect.bottom = fillRect.top + height;
				clipRect.right = (int) (barLength + clipRect.left);
				clipRect.bottom = clipRect.top + height;
				c.drawTextureRegion(ResourceManager.progressBar, clipRect, fillRect);
			}

			// The final frame is drawn before deactivation, and onFinish runs inside draw on the
			// drawing thread.
			if (f >= 1)
			{
				active = false;
				if (listener != null)
				{
					listener.onFinish();
				}
			}
		}
	}
}
