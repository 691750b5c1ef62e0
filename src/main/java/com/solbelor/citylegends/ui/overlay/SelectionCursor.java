/*
 * Holds the building the player is about to place and draws its placement aids: a floor marker
 * that shows whether the tile is valid, the building image, a tap hint and a fixed preview box.
 * MapInputController sets active after its fit checks and calls onTouch on a confirming tap.
 * onTouch then places the building, or opens the level select screen when no building is chosen.
 * setTarget and clearTarget switch MainMenu's menu mode and the preview box together.
 */
package com.solbelor.citylegends.ui.overlay;

import android.graphics.Rect;

import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.ViewManager;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.display.Screen;

public final class SelectionCursor {

	/**
	 * currentTarget 是当前要放置或当前选中的建筑物,<br>
	 * currentTarget 的default为null，表示没有建筑物，
	 */
	public static GameEntity currentTarget = null;
	/**
	 * True when the selected tile passes MapInputController's check; drawCursor then uses
	 * floorChoose images instead of floorNoChoose ones.
	 */
	public static boolean active = false;
	/**
	 * Screen position of the preview box's bottom-left corner, in unscaled units until rescale
	 * runs.
	 */
	private static int baseX = 718;
	private static int baseY = 365;
	private static int boxWidth = 64;
	private static int boxHeight = 0;
	private static Rect bounds = new Rect();
	/**
	 * Set only by setTarget and cleared by clearTarget, so drawBounds draws only while
	 * currentTarget is non-null.
	 */
	private static boolean visible = false;

	public static boolean hasTarget() {
		return currentTarget != null;
	}

	/**
	 * Scales in place, so repeated calls compound: 718 with scaleX 1.5 becomes 1077, then 1615
	 * after a second call, since the int result is truncated.
	 */
	public static final void rescale() {
		baseX *= Screen.scaleX;
		baseY *= Screen.scaleY;
	}

	public static final void setTarget(GameEntity entity) {
		currentTarget = entity;
		MainMenu.setMenuMode(true);
		// Keeps the image aspect ratio at width boxWidth. Multiplying before dividing limits
		// truncation: a 128x96 image gives 64 * 96 / 128 = 48. A zero-width image throws
		// ArithmeticException.
		boxHeight = boxWidth
				* currentTarget.getImage().getHeight()
				/ currentTarget.getImage().getWidth();

		// The box has its bottom edge on baseY and grows upward by boxHeight.
		bounds.left = baseX;
		bounds.top = baseY - boxHeight;
		bounds.right = bounds.left + boxWidth;
		bounds.bottom = bounds.top + boxHeight;

		visible = true;
	}

	public static final void clearTarget() {
		currentTarget = null;
		MainMenu.setMenuMode(false);
		visible = false;
	}

	public static final void onTouch(final int tileX, final int tileY) {
		if (currentTarget == null) {
			ViewManager.levelSelectScreen.setLastTouch(tileX, tileY);
			ViewManager.addTask(new Runnable() {

				@Override
				public final void run() {
					ViewManager.levelSelectScreen.show();
				}
			});
			return;
		}

		// The target stays set after a successful placement, so more of the same building can be
		// placed. If the player cannot afford it, the target is dropped.
		if (GameHelper.canAffordBuilding(currentTarget)) {
			if (BuildingFactory.placeBuilding(currentTarget.category,
					currentTarget.kind, tileX, tileY)) {
				MainMenu.updateToggles();
			}

		} else {
			clearTarget();
		}
	}

	/**
	 * 在 (x, y) 处显示当前要放置的物件
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public static final void drawCursor(final GLCanvas canvas, final float x,
			final float y) {
		// draw the square
		if (active) {
			if (currentTarget != null) {
				// Each size has its own floor image and offset. A size outside 1 to 4 draws no
				// floor, though the image and the hint are still drawn.
				switch (currentTarget.size) {
				case 1:
					GameHelper.drawOnMap(canvas, ResourceManager.floorChoose1x1,
							x - 5, y - 5);
					break;
				case 2:
					GameHelper.drawOnMap(canvas, ResourceManager.floorChoose2x2,
							x - 37, y - 5);
					break;
				case 3:
					GameHelper.drawOnMap(canvas, ResourceManager.floorChoose3x3,
							x - 69, y - 7);
					break;
				case 4:
					GameHelper.drawOnMap(canvas, ResourceManager.floorChoose4x4,
							x - 101, y - 5);
					break;

				}
			} else {

				GameHelper.drawOnMap(canvas, ResourceManager.floorChoose2x2, x - 38,
						y - 6);

			}
		} else {
			if (currentTarget != null) {
				switch (currentTarget.size) {
				case 1:
					GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose1x1,
							x - 5, y - 5);
					break;
				case 2:
					GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose2x2,
							x - 37, y - 5);
					break;
				case 3:
					GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose3x3,
							x - 69, y - 7);
					break;
				case 4:
					GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose4x4,
							x - 101, y - 5);
					break;

				}
			} else {

				GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose2x2, x - 38,
						y - 6);

			}
		}
		// draw image
		if (currentTarget != null)
			GameHelper.drawOnMap(canvas, currentTarget.getImage(),
					currentTarget.screenX, currentTarget.screenY);

		// For size 1 the hint goes above the tile; for any other size, or with no target, it goes
		// below.
		if (currentTarget != null && currentTarget.size == 1)
			GameHelper.drawOnMap(canvas, ResourceManager.tapToBuild, x - 20,
					y - 25);
		else
			GameHelper.drawOnMap(canvas, ResourceManager.tapToBuild, x - 20,
					y + 3);
	}

	/**
	 * Draws the default 2-by-2 marker and the tap hint with an explicit width and height instead
	 * of the images' own size.
	 */
	public static final void drawHint(final GLCanvas canvas,
			final float x, final float y, final float width,
			final float height) {
		GameHelper.drawAt(canvas, ResourceManager.floorChoose2x2, x - 38, y - 6, width, height);
		GameHelper.drawAt(canvas, ResourceManager.tapToBuild, x - 20, y + 3, width,
				height);
	}

	public static final void drawBounds(final GLCanvas canvas) {
		if (!visible) {
			return;
		}
		canvas.drawInRect(currentTarget.getImage(), null, bounds);
	}

}
