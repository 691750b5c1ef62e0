/*
 * Draws a name label above a selected map entity and, for a production site in view mode 1, a
 * countdown below the name. show records the target, fixes the label's map anchor and renders the
 * name into TextCache again only when the name changes. draw runs each frame and turns that anchor
 * into screen coordinates by subtracting the camera offset. All state is static, so only one label
 * exists at a time and each show replaces the last.
 */
package com.solbelor.citylegends.ui.overlay;

import android.graphics.Color;
import android.graphics.Paint;

import com.solbelor.citylegends.building.ProductionSite;
import com.solbelor.citylegends.building.SimpleEntity;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.TextCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.text.Font;
import com.solbelor.glengine.graphics.texture.Texture;

public final class LabelOverlay {

	private static SimpleEntity target;
	private static String durationText;
	public static float offsetX = 0;
	public static float offsetY = 0;
	private static float anchorX = 0;
	private static float anchorY = 0;
	private static float[] screenPos = { 0, 0 };
	private static Paint textPaint = null;
	/**
	 * Name last rendered by TextCache.drawClock. Comparing against it skips rendering again when
	 * the same entity, or another with the same name, is tapped.
	 */
	private static String lastText = null;

	public static final void reset() {
	}

	public static final void show(SimpleEntity simpleEntity) {
		initPaint();
		target = simpleEntity;
		// For an entity at screenX 400 with width 128 the anchor is 400 + 64 - 112 = 352, and it
		// sits 85 above the entity's screenY.
		anchorX = target.screenX + target.width / 2 - 112;
		anchorY = target.screenY - 85;

		if (lastText == null || !simpleEntity.name.equals(lastText)) {
			lastText = simpleEntity.name;
			TextCache.drawClock(lastText, textPaint);
		}
	}

	public static final void show(ProductionSite productionSite) {
		initPaint();
		target = productionSite;
		anchorX = target.screenX + target.width / 2 - 112;
		anchorY = target.screenY - 85;

		if (lastText == null || !productionSite.name.equals(lastText)) {
			lastText = productionSite.name;
			TextCache.drawClock(lastText, textPaint);
		}
	}

	private static void initPaint() {
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(20);
			textPaint.setColor(Color.BLUE);
		}
	}

	public static final void release() {
	}

	public static final void draw(GLCanvas canvas) {

		// Nothing is drawn in view mode 4 or 5, without a target, or while TextCache.textDirtyHeader is
		// set.
		if (GameState.viewMode == 4 || GameState.viewMode == 5) {
			return;
		}

		if (target == null)
			return;

		if (TextCache.textDirtyHeader)
			return;

		// The text centre sits 116 right of and 18 below the anchor, in screen space after the
		// camera offset.
		screenPos[0] = anchorX - MapViewport.cameraX + 116;
		screenPos[1] = anchorY - MapViewport.cameraY + 18;

		GameHelper.drawOnMap(canvas, ResourceManager.houseNameBg, anchorX, anchorY);

		if ((target instanceof ProductionSite) && GameState.viewMode == 1) {

			durationText = GameHelper.formatDuration(((ProductionSite) target)
					.remaining());
			canvas.drawRegion(
					TextCache.clockRegion,
					screenPos[0]
							- (TextCache.paint.measureText(target.name) / 2),
					screenPos[1]);
			// The countdown line sits 27 below the name line, because 45 - 18 = 27.
			screenPos[1] = anchorY - MapViewport.cameraY + 45;

			// draw the duration glyph by glyph, centred below the label
			String text = durationText;
			float startX = screenPos[0]
					- (TextCache.paint.measureText(durationText) / 2);
			float startY = screenPos[1];
			Font font = TextCache.timerFont;
			int length = text.length();
			float advance = 0;
			// Glyphs are placed side by side, each moved on by the texture width of the glyph
			// before it. A character with no glyph ends drawing, so the rest of the duration is
			// not shown.
			for (int i = 0; i < length; i++) {
				Texture glyph = font.getGlyph(text.charAt(i));
				if (glyph == null) {
					return;
				}
				canvas.drawGlyph(glyph, startX + advance, startY, null);
				advance += (float) glyph.getWidth();
			}

		} else {
			canvas.drawRegion(
					TextCache.clockRegion,
					screenPos[0]
							- (TextCache.paint.measureText(target.name) / 2),
					screenPos[1]);
		}

	}

}
