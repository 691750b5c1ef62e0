/*
 * Renders glyphs and short strings into two off-screen text pages, a large one (textPage) and a
 * small one (smallTextPage), and hands out Texture regions and Font glyph sets cut from fixed
 * rectangles of those pages. init lays out every rectangle and must run first, because the draw
 * methods and render use the pages it creates. Each draw method writes into its own rectangle,
 * skipping the work when the string matches the one cached for that slot, and raises a dirty flag.
 * render then uploads only the pages whose flags are set, so text is drawn first and shown after
 * the next render.
 */
package com.solbelor.citylegends.shared;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.FloatMath;

import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.text.Font;
import com.solbelor.glengine.text.TextRenderer;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.graphics.texture.TextureUtil;

public final class TextCache
{
	public static TextRenderer	textPage;
	
	public static Texture		number;

	public static Font			digitFont;

	public static Font			plusFont;
	public static Texture		statusRegion;

	public static Font			levelFont;

	public static Font			timerFont;
	public static Texture       clockRegion;
	
	public static Font			multiplierFont;
	
	public static Texture[]		rowRegions		= new Texture[6];
	public static String[]		cachedRowTexts	= new String[6];

	public static Font			dayHourMinFont;

	public static Texture       descriptionRegion;
	
	public static Texture[]     bannerRegions = new Texture[2];
	/**
	 * Last strings drawn by drawHeader, one per index; the rectangles it writes are the ones
	 * bannerRegions covers, at y 252 and 288.
	 */
	private static String[]     cachedHeaderTexts  = new String[2];
	public static Texture[]     headerRegions = new Texture[2];
	
	public static Texture       firstLineRegion;
	public static Texture       secondLineRegion;
	public static Texture		thirdLineRegion;

	private static String		cachedLine1         = null;
	private static String		cachedLine2         = null;
	private static String		cachedLine3         = null;
	
	public static Texture       fourthLineRegion;
	public static String        cachedLine4         = null; 
	
	public static TextRenderer  smallTextPage;

	private static String		cachedBottomText	= null;

	public static Paint			paint;

	/**
	 * Raised by each textPage write made through drawText or drawClock, and cleared by render when
	 * it uploads the page.
	 */
	private static boolean		textDirty			= false;
	
	/**
	 * Set only by drawClock here and cleared inside render's textPage branch, so it is reset only
	 * in a render where textDirty is also set.
	 */
	public static boolean       textDirtyHeader     = false;
	public static boolean       textDirtyStatus     = false;
	/**
	 * Starts as the empty string, so drawStatus with "" before any other status draw changes
	 * nothing and schedules no upload.
	 */
	private static String		cachedStatusText	= "";

	/**
	 * Writes straight through textPage.drawText and leaves textDirty false, so render does not
	 * upload the page after init alone; the first upload follows a later draw method.
	 */
	public static void init(GLCanvas gl)
	{
		paint = new Paint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(20f);
		paint.setAntiAlias(true);

		// Regions on this page reach x 512 and y 507; the small page holds only the 410 by 31
		// status strip.
		textPage = new TextRenderer(gl, 512);
        smallTextPage = new TextRenderer(gl, 32);
        // This and most regions are scaled by the inverse screen scale, e.g. 0.5 when
        // Screen.scaleX is 2; the glyphs of digitFont, plusFont, levelFont, multiplierFont and
        // dayHourMinFont, and fourthLineRegion, are not scaled.
        statusRegion = TextureUtil
                .createRegion(smallTextPage.getTexture(), 0, 0, 410, 31)
                .scale(1.0f / Screen.scaleX,
                        1.0f / Screen.scaleY);

		int startY;
		float x, y, w;

		// Number fonts
		final Paint fonty = new Paint();
		fonty.setAntiAlias(true);
		fonty.setTextSize(20f);
		fonty.setColor(Color.BLACK);
		fonty.setTextAlign(Paint.Align.LEFT);
		startY = 0;
		x = 0;
		// Glyph cell height is ascent plus descent rounded up, e.g. ascent -18.6 and descent 4.9
		// give 24; each glyph's width is its measured advance plus leading.
		y = (int) FloatMath.ceil(Math.abs(fonty.getFontMetrics().ascent) + Math.abs(fonty.getFontMetrics().descent));
		// The timer, multiplier and day/hour/min fonts all fill this one array
		Texture[] sharedRegions = new Texture[11];
		Texture[] digitRegions = new Texture[14];
		for (int i = 0; i < 10; i++)
		{
			w = fonty.measureText(String.valueOf(i)) + fonty.getFontMetrics().leading;

			textPage.drawText("" + i, x, startY, w, 35, fonty);
			digitRegions[i] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
			// Glyphs are packed left to right on one row, each x being the sum of the widths drawn
			// before it.
			x += w;
		}
		w = fonty.measureText(",") + fonty.getFontMetrics().leading;
		textPage.drawText(",", x, startY, w, 35, fonty);
		digitRegions[10] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;
		w = fonty.measureText("/") + fonty.getFontMetrics().leading;
		textPage.drawText("/", x, startY, w, 35, fonty);
		digitRegions[11] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;
		w = fonty.measureText("X") + fonty.getFontMetrics().leading;
		textPage.drawText("X", x, startY, w, 35, fonty);
		digitRegions[12] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;
		w = fonty.measureText("P") + fonty.getFontMetrics().leading;
		textPage.drawText("P", x, startY, w, 35, fonty);
		digitRegions[13] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		// The 14 characters of this string line up one-to-one with the 14 regions in drawing
		// order; each Font below pairs its string and regions the same way.
		digitFont = new Font("0123456789,/XP", digitRegions);

		// plus/ number font
		Texture[] plusRegions = new Texture[12];
		startY = 0;

		fonty.setTextSize(25f);
		fonty.setColor(Color.RED);
		// Starts at x 257 so the red plus glyphs share the top row with the black digits drawn
		// from x 0.
		x = 257;
		y = (int) FloatMath.ceil(Math.abs(fonty.getFontMetrics().ascent) + Math.abs(fonty.getFontMetrics().descent));
		for (int i = 0; i < 10; i++)
		{
			w = fonty.measureText(String.valueOf(i)) + fonty.getFontMetrics().leading;

			textPage.drawText("" + i, x, startY, w, 35, fonty);
			plusRegions[i] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
			x += w;
		}
		w = fonty.measureText(",") + fonty.getFontMetrics().leading;
		textPage.drawText(",", x, startY, w, 35, fonty);
		plusRegions[10] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;
		w = fonty.measureText("+") + fonty.getFontMetrics().leading;
		textPage.drawText("+", x, startY, w, 35, fonty);
		plusRegions[11] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		plusFont = new Font("0123456789,+", plusRegions);

		//cache level texts
		Texture[] levelRegions = new Texture[15];
		// Level glyphs sit at y 411, just below the description rectangle spanning y 360 to 410.
		startY = 411;
		fonty.setTextSize(30f);
		fonty.setColor(Color.BLACK);
		x = 0;
		y = (int) FloatMath.ceil(Math.abs(fonty.getFontMetrics().ascent) + Math.abs(fonty.getFontMetrics().descent));
		for (int i = 0; i < 10; i++)
		{
			w = fonty.measureText(String.valueOf(i)) + fonty.getFontMetrics().leading;

			textPage.drawText("" + i, x, startY, w, 35, fonty);
			levelRegions[i] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
			x += w;
		}
		w = fonty.measureText("L") + fonty.getFontMetrics().leading;

		textPage.drawText("L", x, startY, w, 35, fonty);
		levelRegions[10] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;

		w = fonty.measureText("e") + fonty.getFontMetrics().leading;

		textPage.drawText("e", x, startY, w, 35, fonty);
		levelRegions[11] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;

		w = fonty.measureText("v") + fonty.getFontMetrics().leading;
		textPage.drawText("v", x, startY, w, 35, fonty);
		levelRegions[12] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;

		w = fonty.measureText("l") + fonty.getFontMetrics().leading;
		textPage.drawText("l", x, startY, w, 35, fonty);
		levelRegions[13] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);
		x += w;

		w = fonty.measureText(" ") + fonty.getFontMetrics().leading;
		textPage.drawText(" ", x, startY, w, 35, fonty);
		levelRegions[14] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y);

		levelFont = new Font("0123456789Levl ", levelRegions);



		fonty.setTextSize(20f);
		fonty.setColor(Color.BLUE);
		// Timer glyphs use the left half of the row at y 36; drawClock writes the right half,
		// which clockRegion covers.
		startY = 36;
		x = 0;
		y = (int) FloatMath.ceil(Math.abs(fonty.getFontMetrics().ascent) + Math.abs(fonty.getFontMetrics().descent));
		for (int i = 0; i < 10; i++)
		{
			w = fonty.measureText(String.valueOf(i)) + fonty.getFontMetrics().leading;

			textPage.drawText("" + i, x, startY, w, 40, fonty);
			sharedRegions[i] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y)
					 .scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
			x += w;
		}
		w = fonty.measureText(":") + fonty.getFontMetrics().leading;
		textPage.drawText(":", x, startY, w, 40, fonty);
		sharedRegions[10] = TextureUtil.createRegion(textPage.getTexture(), x, startY, w, y)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);

		timerFont = new Font("0123456789:", sharedRegions);
		clockRegion  = TextureUtil.createRegion(textPage.getTexture(), 257, 36, 256 , 40)
                .scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		fonty.setTextSize(37f);
		fonty.setColor(Color.BLACK);
		// The row at y 77 holds the larger 37-point glyphs, ending before the text cells that
		// start at y 123.
		startY = 77;
		x = 0;
		y = (int) FloatMath.ceil(Math.abs(fonty.getFontMetrics().ascent)
				+ Math.abs(fonty.getFontMetrics().descent));
		for (int i = 0; i < 10; i++)
		{
			w = fonty.measureText(String.valueOf(i))
					+ fonty.getFontMetrics().leading;

			textPage.drawText("" + i, x, startY, w, 45, fonty);
			sharedRegions[i] = TextureUtil.createRegion(textPage.getTexture(),
					x, startY, w, y);
			x += w;
		}
		w = fonty.measureText("x") + fonty.getFontMetrics().leading;
		textPage.drawText("x", x, startY, w, 45, fonty);
		sharedRegions[10] = TextureUtil.createRegion(textPage.getTexture(),
				x, startY, w, y);

		multiplierFont = new Font("0123456789x", sharedRegions);

		// Six cells in two columns and three rows: index i sits at x (i % 2) * 257 and y 123 + (i
		// / 2) * 31, so index 5 is at 257, 185; drawRow uses the same formula, and resetting the
		// cache to null makes its first call per cell draw.
		for (int i = 0; i < 6; i++)
		{					  
			rowRegions[i] = TextureUtil.createRegion(textPage.getTexture(), (i % 2)
					* 257, 123 + (i / 2) * 31, 256, 29)
					.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);

			cachedRowTexts[i] = null;
		}

		// Three cells side by side at y 216, spanning x 0 to 256, 257 to 385 and 385 to 512,
		// written by drawLine1, drawLine2 and drawLine3.
		firstLineRegion = TextureUtil.createRegion(textPage.getTexture(), 0, 216, 256,35)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		secondLineRegion = TextureUtil.createRegion(textPage.getTexture(), 257, 216, 128, 35)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		thirdLineRegion = TextureUtil.createRegion(textPage.getTexture(), 385, 216, 127, 35)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		bannerRegions[0] = TextureUtil.createRegion(textPage.getTexture(), 0 ,252, 512, 35)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		bannerRegions[1] = TextureUtil.createRegion(textPage.getTexture(), 0 ,288, 512, 35)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		fourthLineRegion = TextureUtil.createRegion(textPage.getTexture(), 0 ,324, 512, 35);
		descriptionRegion = TextureUtil.createRegion(textPage.getTexture(), 0, 360, 512, 50)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);

		fonty.setTextSize(20f);
		fonty.setColor(Color.BLACK);
		fonty.setTextAlign(Paint.Align.LEFT);
		x = 0;
		y = (int) FloatMath.ceil(Math.abs(fonty.getFontMetrics().ascent)
				+ Math.abs(fonty.getFontMetrics().descent));

		w = fonty.measureText("d") + fonty.getFontMetrics().leading;
		// Each needed letter is drawn once on the row at y 446, in the order of the string given
		// to the Font below.
		textPage.drawText("d", x, 446, w, 30, fonty);
		sharedRegions[0] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("a") + fonty.getFontMetrics().leading;
		textPage.drawText("a", x, 446, w, 30, fonty);
		sharedRegions[1] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("y") + fonty.getFontMetrics().leading;
		textPage.drawText("y", x, 446, w, 30, fonty);
		sharedRegions[2] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("h") + fonty.getFontMetrics().leading;
		textPage.drawText("h", x, 446, w, 30, fonty);
		sharedRegions[3] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("o") + fonty.getFontMetrics().leading;
		textPage.drawText("o", x, 446, w, 30, fonty);
		sharedRegions[4] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("u") + fonty.getFontMetrics().leading;
		textPage.drawText("u", x, 446, w, 30, fonty);
		sharedRegions[5] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("r") + fonty.getFontMetrics().leading;
		textPage.drawText("r", x, 446, w, 30, fonty);
		sharedRegions[6] = TextureUtil.createRegion(textPage.getTexture(), x, 446,w, y);
		x += w;

		w = fonty.measureText("m") + fonty.getFontMetrics().leading;
		textPage.drawText("m", x, 446, w, 30, fonty);
		sharedRegions[7] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("i") + fonty.getFontMetrics().leading;
		textPage.drawText("i", x, 446, w, 30, fonty);
		sharedRegions[8] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("n") + fonty.getFontMetrics().leading;
		textPage.drawText("n", x, 446, w, 30, fonty);
		sharedRegions[9] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		x += w;

		w = fonty.measureText("s") + fonty.getFontMetrics().leading;
		textPage.drawText("s", x, 446, w, 30, fonty);
		sharedRegions[10] = TextureUtil.createRegion(textPage.getTexture(), x, 446, w, y);
		dayHourMinFont = new Font("dayhourmins", sharedRegions);
		

		// Header labels
		fonty.setTextSize(25f);
		fonty.setColor(Color.BLACK);
		fonty.setTextAlign(Paint.Align.LEFT);
		startY = 477;
		// Both labels are drawn only here and have no cache slot; no draw method writes to y 477.
		textPage.drawText("NEIGHBORS", 0, startY, 256, 30, fonty);
		textPage.drawText("REQUIRED", 256, startY, 256, 30, fonty);
		headerRegions[0] = TextureUtil.createRegion(textPage.getTexture(), 0, startY, 256, 30)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
		headerRegions[1] = TextureUtil.createRegion(textPage.getTexture(), 256, startY, 256, 30)
				.scale(1.0f / Screen.scaleX, 1.0f / Screen.scaleY);
	}

	public static void drawStatus(String text, Paint paint)
    {
        // Writes to the small page and raises only textDirtyStatus, so a status change uploads
        // smallTextPage without re-uploading textPage.
        if (cachedStatusText == null || !cachedStatusText.equals(text))
        {
            smallTextPage.drawText(text, 0, 0, 410 ,30, paint);
            cachedStatusText = text;
            textDirtyStatus = true;
        }
    }

	public static void drawClock(String text, Paint paint)
	{
		// Keeps no cached string, so every call redraws and forces a textPage upload at the next
		// render.
		textPage.drawText(text, 257, 36, 256, 40, paint);
		textDirty = true;
		textDirtyHeader = true;
	}

	public static void drawDescription(String text, Paint paint)
	{
		// The first call always draws because the cache starts null; repeating the same string
		// schedules no upload.
		if (cachedBottomText == null || !cachedBottomText.equals(text))
		{
			drawText(text, 0, 360, 512, 50, paint);
			cachedBottomText = text;
		}
	}

	public static void drawRow(String newText, Paint paint, int index)
	{
		// index must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException on the cache
		// array before anything is drawn.
		if (cachedRowTexts[index] == null || !cachedRowTexts[index].equals(newText))
		{
			drawText(newText, (index % 2) * 257, 123
					+ (index / 2) * 31, 256, 30, paint);
			cachedRowTexts[index] = newText;
		}
	}

	public static void drawLine1(String newText, Paint paint)
	{
		if (cachedLine1 == null || !cachedLine1.equals(newText))
		{
			drawText(newText, 0, 216, 256,35, paint);
			cachedLine1 = newText;
		}
	}

	public static void drawLine2(String newText, Paint paint)
	{
		if (cachedLine2 == null || !cachedLine2.equals(newText))
		{
			drawText(newText, 257, 216, 128, 35, paint);
			cachedLine2 = newText;
		}
	}

	public static void drawLine3(String newText, Paint paint)
	{
		if (cachedLine3 == null || !cachedLine3.equals(newText))
		{
			drawText(newText, 385, 216, 127, 35, paint);
			cachedLine3 = newText;
		}
	}
	
	public static void drawHeader(String newText, Paint paint, int index)
	{
		// Index 0 writes y 252 and index 1 writes y 288; any other index throws on the two-element
		// cache array.
		if (cachedHeaderTexts[index] == null || !cachedHeaderTexts[index].equals(newText))
		{
			drawText(newText, 0, 252 + index * 36, 512, 35, paint);
			cachedHeaderTexts[index] = newText;
		}
	}

	public static void drawLine4(String newText, Paint paint)
	{
		// cachedLine4 is public, so setting it to null from outside forces the next call to
		// redraw.
		if (cachedLine4 == null || !cachedLine4.equals(newText))
		{
			drawText(newText, 0, 324, 512, 35, paint);
			cachedLine4 = newText;
		}
	}

	private static void drawText(String text, float x, float y, float w, float h, Paint paint)
	{
		// Every cached textPage draw goes through here, so the page flag is raised in one place.
		textPage.drawText(text, x, y, w, h, paint);

		textDirty = true;
	}

	public static void render(GLCanvas gl)
	{
		// Several draws between two renders still cost a single upload, since the flag only
		// records that something changed.
		if (textDirty)
		{
			textPage.upload(gl);

			textDirty = false;
			if (textDirtyHeader)
            {
                textDirtyHeader = false;
            }
		}
		// Checked separately from textDirty, so one render can upload either page, both or
		// neither.
		if (textDirtyStatus)
        {
		    smallTextPage.upload(gl);
		    textDirtyStatus = false;
        }
	}
}
