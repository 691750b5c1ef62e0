/*
 * Holds one DrawOptions and one Paint shared program-wide, created at class load; initPaint
 * configures the paint.
 */
package com.solbelor.citylegends.shared;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.DrawOptions;

public final class PaintHolder
{
	public static DrawOptions sharedBatch = new DrawOptions();
	public static Paint       sharedPaint = new Paint();

	/**
	 * Sets up the shared paint for white, screen-scaled text.
	 */
	public static void initPaint()
	{
		sharedPaint.setAntiAlias(true);
		sharedPaint.setColor(Color.WHITE);
		// Text size follows the horizontal scale: scaleX 1.5 gives 36.
		sharedPaint.setTextSize(24 * Screen.scaleX);
	}
}
