/*
 * Draws the placement footprint for the building at the head of ConstructionQueue and commits it
 * to the map. PlacementController sets placeable and calls tryPlace and drawPreview. tryPlace
 * builds a fresh entity for the chosen tile and rechecks the footprint. On success it adds the
 * entity to the map and advances the queue. drawBounds shows the queued building's image in a
 * fixed rectangle whose layout comes from rescale and updateBounds.
 */
package com.solbelor.citylegends.placement;

import android.graphics.Rect;

import com.solbelor.citylegends.build.BuildInfo;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.dialog.ScrollingTextBanner;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.engine.map.MapManager;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.display.Screen;

public final class TilePreview
{
	/**
	 * Layout origin in design pixels; rescale converts it to screen pixels in place.
	 */
	private static int originX = 28;

	private static int originY = 355;

	private static int cellWidth = 64;

	private static int cellHeight = 0;

	private static Rect bounds = new Rect();

	public static boolean placeable = false;

	private static BuildInfo selectedInfo = null;

	/**
	 * Scales the current values, so each call compounds: with scaleX 1.5, originX 28 becomes 42,
	 * and a second call would make it 63.
	 */
	public static final void rescale()
	{
		TilePreview.originX = (int)(TilePreview.originX * Screen.scaleX);
		TilePreview.originY = (int)(TilePreview.originY * Screen.scaleY);
	}

	public static final void updateBounds(final int width, final int height)
	{
		// Keeps the width fixed and matches the aspect ratio with integer division; a 100 by 50
		// image gives 64*50/100 = 32. A width of zero throws ArithmeticException.
		TilePreview.cellHeight = TilePreview.cellWidth * height / width;
		TilePreview.bounds.left = TilePreview.originX;
		// The rectangle grows upward from originY, so its bottom edge is always originY.
		TilePreview.bounds.top = TilePreview.originY - TilePreview.cellHeight;
		TilePreview.bounds.right = TilePreview.bounds.left + TilePreview.cellWidth;
		TilePreview.bounds.bottom = TilePreview.bounds.top + TilePreview.cellHeight;
	}

	public static final void tryPlace(final int tileX, final int tileY)
	{
		// selectedInfo is refreshed on every attempt, including ones that fail.
		final BuildInfo info = TilePreview.selectedInfo = ConstructionQueue.getCurrent();
		final GameEntity newBuilding = BuildingFactory.createBuilding(info.typeId, info.subTypeId, tileX, tileY, false,
				null);
		// On failure it shows the banner and leaves the queue and the map unchanged, so the same
		// building stays current.
		if (newBuilding == null || !MapManager.canPlace(tileX, tileY, newBuilding.size))
		{
			ScrollingTextBanner.showText(ResourceManager.canNotPlaceText);
			return;
		}
		MapManager.addObject(newBuilding);
		MapManager.addToEditCache(newBuilding);
		GameHelper.markBuildingActive(newBuilding);
		// Records the tag under the building's uuid before completeCurrent moves the queue on.
		ConstructionQueue.pendingByUuid.put(newBuilding.uuid, TilePreview.selectedInfo.contractor);
		ConstructionQueue.completeCurrent();
		// An index of -1 means the queue has nothing left; then selectedInfo is dropped and the
		// storage box is updated.
		if (ConstructionQueue.getCurrentIndex() == -1)
		{
			TilePreview.selectedInfo = null;
		}
		GameHelper.refundResources(newBuilding);
		if (ConstructionQueue.getCurrentIndex() == -1)
		{
			MainMenu.updateStorageBox();
		}
	}

	/**
	 * x and y are the anchor tile's screen position. A placeable preview draws the highlight,
	 * otherwise the outline. Only sizes 1 to 4 get a footprint, and the x offset grows by 32 per
	 * extra tile: 5, 37, 69, 101.
	 */
	public static final void drawPreview(final GLCanvas canvas, final float x, final float y)
	{
		if (TilePreview.placeable)
		{
			switch (ConstructionQueue.current.size)
			{
			case 1:
				GameHelper.drawOnMap(canvas, ResourceManager.floorChoose1x1, x - 5.0F, y - 5.0F);
				break;

			case 2:
				GameHelper.drawOnMap(canvas, ResourceManager.floorChoose2x2, x - 37.0F, y - 5.0F);
				break;

			case 3:
				GameHelper.drawOnMap(canvas, ResourceManager.floorChoose3x3, x - 69.0F, y - 7.0F);
				break;

			case 4:
				GameHelper.drawOnMap(canvas, ResourceManager.floorChoose4x4, x - 101.0F, y - 5.0F);
				break;
			}
		}
		else if (ConstructionQueue.current != null)
		{
			switch (ConstructionQueue.current.size)
			{
			case 1:
				GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose1x1, x - 5.0F, y - 5.0F);
				break;

			case 2:
				GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose2x2, x - 37.0F, y - 5.0F);
				break;

			case 3:
				GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose3x3, x - 69.0F, y - 7.0F);
				break;

			case 4:
				GameHelper.drawOnMap(canvas, ResourceManager.floorNoChoose4x4, x - 101.0F, y - 5.0F);
				break;
			}
		}
		if (ConstructionQueue.current != null)
		{
			// The building itself is drawn at the queued entity's own screenX and screenY, not at
			// x and y.
			GameHelper.drawOnMap(canvas, ConstructionQueue.current.getImage(), ConstructionQueue.current.screenX,
					ConstructionQueue.current.screenY);
		}
		// The tap-to-build label goes above the anchor for a single-tile footprint and just below
		// it for larger ones; the else branch also covers an empty queue.
		if (ConstructionQueue.current != null && ConstructionQueue.current.size == 1)
		{
			GameHelper.drawOnMap(canvas, ResourceManager.tapToBuild, x - 20.0F, y - 25.0F);
		}
		else
		{
			GameHelper.drawOnMap(canvas, ResourceManager.tapToBuild, x - 20.0F, 3.0F + y);
		}
	}

	/**
	 * Draws nothing until a building is queued, and bounds is an all-zero Rect until updateBounds
	 * runs.
	 */
	public static final void drawBounds(final GLCanvas canvas)
	{
		if (ConstructionQueue.current == null)
		{
			return;
		}
		if (GameState.editMode != 3)
		{
			return;
		}
		if (GameState.viewMode != 2)
		{
			return;
		}
		canvas.drawImageInRect(ConstructionQueue.current.getImage(), null, TilePreview.bounds);
	}
}
