package com.solbelor.citylegends.placement;

import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

/**
 * Drives building placement from the tile held in GameState.touchTileX and
 * GameState.touchTileY. The first pick anchors a preview there. A second pick inside that
 * footprint places the building.
 */
public final class PlacementController
{
	/**
	 * -1 means idle and 10 means a preview is anchored at tileX/tileY. draw() only renders state
	 * 10.
	 */
	public static int state = -1;

	/**
	 * -1 means no anchor yet, so the next update starts a new placement.
	 */
	public static int tileX = -1;

	public static int tileY = -1;

	public static boolean enabled = true;

	public static final void initLayout()
	{
		TilePreview.rescale();
	}

	public static final void setEnabled(final boolean value)
	{
		PlacementController.enabled = value;
		if (!PlacementController.enabled)
		{
			reset();
		}
	}

	private static final void reset()
	{
		PlacementController.state = -1;
		PlacementController.tileX = -1;
		PlacementController.tileY = -1;
		TilePreview.placeable = false;
	}

	/**
	 * An open popup pauses placement without clearing the anchor. Leaving placement mode, going
	 * out of bounds or an empty construction queue clears it. After a placement attempt the
	 * anchor is cleared, so the next pick starts over.
	 */
	public static void update()
	{
		if (MapManager.isInBounds(GameState.touchTileX, GameState.touchTileY))
		{
			if (ActionPopup.isVisible())
			{
				return;
			}
			if (!PlacementController.isPlacementMode())
			{
				reset();
				return;
			}
			if (PlacementController.tileX == -1 && ConstructionQueue.current != null)
			{
				PlacementController.beginPlacement();
				return;
			}
			if (ConstructionQueue.current == null)
			{
				reset();
				return;
			}

			final int tileSize = ConstructionQueue.current.size;
			// The footprint spans tileSize tiles from the anchor, inclusive on both ends. For
			// example, anchor 10 with tileSize 3 covers tiles 10 to 12. A pick outside it moves
			// the preview instead of placing.
			final boolean insidePreview = GameState.touchTileX >= PlacementController.tileX
					&& GameState.touchTileX <= PlacementController.tileX + tileSize - 1
					&& GameState.touchTileY >= PlacementController.tileY
					&& GameState.touchTileY <= PlacementController.tileY + tileSize - 1;
			if (!insidePreview)
			{
				PlacementController.beginPlacement();
				return;
			}

			// Placement uses the anchor, not the tile just picked inside the footprint.
			TilePreview.tryPlace(PlacementController.tileX, PlacementController.tileY);
		}
		reset();
	}

	/**
	 * Re-anchors at the current tile and moves the queued building there. placeable takes the
	 * result of MapManager.canPlace for that footprint.
	 */
	private static final void beginPlacement()
	{
		PlacementController.state = 10;
		PlacementController.tileX = GameState.touchTileX;
		PlacementController.tileY = GameState.touchTileY;
		ConstructionQueue.current.setTile(PlacementController.tileX, PlacementController.tileY);
		final boolean placeable = MapManager.canPlace(GameState.touchTileX, GameState.touchTileY,
				ConstructionQueue.current.size);
		if (placeable)
		{
			TilePreview.placeable = true;
		}
		else
		{
			TilePreview.placeable = false;
		}
	}

	public static final void draw(final GLCanvas canvas)
	{
		if (!PlacementController.enabled)
		{
			return;
		}
		switch (PlacementController.state)
		{
		case 10:
			if (PlacementController.isPlacementMode())
			{
				TilePreview.drawPreview(canvas,
						TilePlotter.getScreenX(PlacementController.tileX, PlacementController.tileY),
						TilePlotter.getScreenY(PlacementController.tileX, PlacementController.tileY));
			}

			break;
		}
	}

	/**
	 * drawBounds in TilePreview tests the same view mode and edit mode pair.
	 */
	private static final boolean isPlacementMode()
	{
		return GameState.viewMode == 2 && GameState.editMode == 3;
	}
}
