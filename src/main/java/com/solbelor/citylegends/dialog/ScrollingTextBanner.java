/*
 * Animates a one-line banner that slides in from the right screen edge, pauses, and slides back
 * out, using static state. draw() paints it and update() advances it one step per call. rescale()
 * must run before any message, since it sets the scaled sizes, the step speeds and textPaint.
 * scrollText() resets state, renders the message into the fourth TextCache line and works out
 * where the slide-in stops. showText() also decides whether the game is told when the banner
 * starts and finishes.
 */
package com.solbelor.citylegends.dialog;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.util.StringUtil;

public final class ScrollingTextBanner {

	private static boolean active = false;
	private static int screenWidth;
	private static int bannerTop;
	private static String text = "";
	private static int textStartX;
	private static int textTop;
	private static int pauseCounter;
	private static Paint measurePaint = new Paint();

	private static int phase;
	private static int bgX;
	private static int bgY;
	private static int stopX;
	private static int textX;
	private static int textY;
	private static int maxTextWidth;
	private static int rightEdgeX;

	/**
	 * Starting steps per update. rescale() replaces them with -37 and 45 times Screen.scaleX;
	 * negative moves left and positive moves right.
	 */
	private static int inStepBase = -25;
	private static int outStepBase = 30;

	private static int inStep = inStepBase;
	private static int outStep = outStepBase;

	private static boolean pendingCallback = false;

	private static Paint textPaint;

	/**
	 * GameState.postBannerStarted fires right after scrolling starts. postBannerFinished fires when the
	 * banner leaves. An empty message never becomes active, so neither is posted.
	 */
	public static void showText(String message) {
		pendingCallback = true;
		scrollText(message);
		pendingCallback = active;
		if (pendingCallback)
			GameState.postBannerStarted();
	}

	public static void scrollText(String message) {
		resetState();

		// An empty message leaves active false after the reset, so nothing is drawn.
		if (!StringUtil.isEmpty(message)) {
			text = message;
			TextCache.drawLine4(message, textPaint);
			int textWidth = (int) measurePaint.measureText(message);
			// The background stops at rightEdgeX minus the text width, with the width capped at
			// maxTextWidth. At scale 1, a 200-pixel text stops at 754 - 200 = 554, and a 500-pixel
			// one at 754 - 360 = 394.
			if (textWidth <= maxTextWidth) {
				stopX = rightEdgeX - textWidth;
			} else {
				stopX = rightEdgeX - maxTextWidth;
			}

			active = true;
		}
	}

	private static void resetState() {
		active = false;
		bgX = screenWidth;
		// bgX/bgY are the background's x and y. textX/textY are the text's x and y, 20
		// scaled pixels right and below.
		bgY = bannerTop;
		textX = textStartX;
		textY = textTop;
		phase = 0;
		stopX = 0;
		pauseCounter = 0;
		text = "";
		inStep = inStepBase;
		outStep = outStepBase;
	}

	public static void rescale() {
		inStepBase = (int) (-37.0F * Screen.scaleX);
		outStepBase = (int) (45.0F * Screen.scaleX);
		screenWidth = (int) (854.0F * Screen.scaleX);
		bannerTop = (int) (40.0F * Screen.scaleY);
		textStartX = screenWidth + (int) (20.0F * Screen.scaleX);
		textTop = bannerTop + (int) (20.0F * Screen.scaleY);
		rightEdgeX = (int) (754.0F * Screen.scaleX);
		maxTextWidth = (int) (360.0F * Screen.scaleX);
		measurePaint.setTextSize(26.0F * Screen.scaleX);
		measurePaint.setColor(Color.parseColor("#451105"));
		resetState();
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(28.0f);
		textPaint.setColor(Color.BLACK);
	}

	public static void draw(GLCanvas canvas) {
		if (active) {
			canvas.drawTexture(ResourceManager.hintTexture, bgX, bgY, null);
			canvas.drawRegion(TextCache.fourthLineRegion, textX, textY);
		}
	}

	public static void update() {
		if (active) {
			switch (phase) {
			case 0:
				bgX += inStep;
				textX += inStep;

				// bgX is not clamped, so the slide-in can pass stopX by up to one step.
				if (bgX <= stopX) {
					phase = 1;
				}
				break;
			case 1:
				++pauseCounter;
				// Waits 40 update calls before sliding out.
				if (pauseCounter >= 40)
					phase = 2;
				break;
			case 2:
				bgX += outStep;
				textX += outStep;

				// The banner turns off once the background reaches screenWidth. The finish
				// callback runs only for banners started through showText.
				if (bgX >= screenWidth) {
					active = false;

					if (pendingCallback) {
						GameState.postBannerFinished();
						pendingCallback = false;
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
