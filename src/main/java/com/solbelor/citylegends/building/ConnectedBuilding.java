/*
 * A road piece that picks its tile image from which same-kind road pieces border it, and that
 * moves and draws RoadWalker cars on itself each frame. refreshConnections builds a bit mask from
 * four neighbour cells and can refresh those neighbours one level deep. addWalker, clearWalkers
 * and draw all take the lock on the walkers list, so adds and clears never interleave with the
 * loop that advances and removes cars.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.building2.TileTable;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.traffic.RoadWalker;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

import java.util.ArrayList;

public final class ConnectedBuilding extends SimpleEntity
{
	// Road connection flags
	int connectionMask = 0;

	public ArrayList<RoadWalker> walkers;

	private ArrayList<Integer> finishedWalkerIndices;

	public ConnectedBuilding()
	{
		super();
		this.walkers = new ArrayList<RoadWalker>();
		this.finishedWalkerIndices = new ArrayList<Integer>();
	}

	/**
	 * Rebuilds the mask from zero. With refreshNeighbors true, matching neighbours are refreshed
	 * once with false, so the refresh never recurses back and forth.
	 */
	public final void refreshConnections(boolean refreshNeighbors)
	{
		// The bits are 0x1000 for (x, y-1), 0x100 for (x+2, y), 0x10 for (x, y+2) and 1 for (x-1,
		// y). For example, same-kind roads at (x, y-1) and (x-1, y) give 0x1001, and the tile for
		// that mask is loaded below.
		connectionMask = 0;

		// Each lookup is guarded by a bound check against the map edges.
		if (tileY - 1 > 0)
		{
			GameEntity neighbor = (GameEntity) MapManager.getObject(tileX, tileY - 1);
			// An object found in this cell whose own tileX differs counts as no neighbour; for the
			// horizontal cells, tileY must match instead.
			linkNeighbor((neighbor != null && neighbor.tileX != tileX) ? null
					: neighbor, 0x1000, refreshNeighbors);
		}

		if (tileX + 2 < MapManager.mapSize - 1)
		{
			GameEntity neighbor = (GameEntity) MapManager.getObject(tileX + 2, tileY);
			linkNeighbor(
					(neighbor != null && neighbor.tileY != tileY) ? null : neighbor,
					0x100, refreshNeighbors);
		}

		if (tileY + 2 < MapManager.mapSize - 1)
		{
			GameEntity neighbor = (GameEntity) MapManager.getObject(tileX, tileY + 2);
			linkNeighbor((neighbor != null && neighbor.tileX != tileX) ? null
					: neighbor, 0x10, refreshNeighbors);
		}

		if (tileX - 1 > 0)
		{
			GameEntity neighbor = (GameEntity) MapManager.getObject(tileX - 1, tileY);
			linkNeighbor(
					(neighbor != null && neighbor.tileY != tileY) ? null : neighbor, 1,
					refreshNeighbors);
		}

		texture = TileTable.getTile(kind, connectionMask);

		setPosition(TilePlotter.getScreenX(tileX, tileY),
				TilePlotter.getScreenY(tileX, tileY));
	}

	private void linkNeighbor(GameEntity neighbor, int connection, boolean refreshNeighbor)
	{
		// Only a road of the same kind sets the bit.
		if (neighbor != null && neighbor instanceof ConnectedBuilding)
		{
			ConnectedBuilding neighborRoad = (ConnectedBuilding) neighbor;

			if (neighborRoad.kind == kind)
			{
				connectionMask |= connection;

				// only traverse from one point
				if (refreshNeighbor)
				{
					// Passing false keeps the neighbour from refreshing this road again.
					neighborRoad.refreshConnections(false);
				}
			}
		}
	}

	/**
	 * add a single car to this road
	 */
	public final void addWalker(RoadWalker car)
	{
		// This uses the same lock as the loop in draw.
		synchronized (walkers)
		{
			walkers.add(car);
		}
	}

	public final void clearWalkers()
	{
		synchronized (walkers)
		{
			walkers.clear();
		}
	}

	@Override
	public final void draw(GLCanvas canvas)
	{
		// Cars move and draw only outside view mode 2, and only on kind 0 roads that are not being
		// dragged and have status 1 or 4.
		if (GameState.viewMode != 2)
		{
			if (kind != 0 || dragging)
			{
				return;
			}

			if ((status != 1) && (status != 4))
			{
				return;
			}

			// Read outside the lock as a quick exit, while the loop itself runs under the lock.
			if (walkers.isEmpty())
			{
				return;
			}

			synchronized (walkers)
			{
				// The size is fixed for the loop because removals wait until after it.
				final int size = walkers.size();

				for (int i = 0; i < size; i++)
				{
					RoadWalker car = walkers.get(i);

					// if it is waiting
					if (car.waiting)
					{
						// Each draw adds 40 ms, so a car waits 75 draws, or 3000 ms, before moving
						// on.
						car.waitStart += 40L;

						if (car.waitStart >= 3000L)
						{
							car.waiting = false;
							car.applyFrames();
						}
					}
					else if (!car.paused)
					{
						// waitEnd grows by 40 per draw. Once it passes 1000 (at 1040, on the 26th
						// draw), the speed rises by one while it is 2 or less, so it tops out at
						// 3.
						if (car.waitEnd > 1000L)
						{
							if (car.speed <= 2)
							{
								car.speed += 1;
							}

							car.waitEnd = 0L;
						}

						car.waitEnd += 40L;

						// Directions 0 and 3 lower posProgress and 1 and 2 raise it, by speed
						// times screen density; -1 means stopped and only counts lastTime.
						switch (car.direction)
						{
						case -1:
							car.lastTime += 40L;
							break;
						case 0:
							car.posProgress -= car.speed * Screen.density;
							break;
						case 1:
							car.posProgress += car.speed * Screen.density;
							break;
						case 2:
							car.posProgress += car.speed * Screen.density;
							break;
						case 3:
							car.posProgress -= car.speed * Screen.density;
							break;
						default:
							break;
						}

						if (car.direction != -1)
						{
							car.posX = (int) car.posProgress;

							// posY follows the straight line from the centre to the target. For
							// centre (0, 0), target (10, 5) and posX 4, delta is 0.5 and posY is
							// 2.
							float delta = (1.0f * (car.targetY - car.centerY))
									/ (car.targetX - car.centerX);

							car.posY = (int) ((car.posX - car.centerX) * delta
									+ car.centerY);

							car.switchTile();
							car.arrive();
						}
						else if (car.lastTime >= 2000L)
						{
							car.lastTime = 0L;

							// choose a new pathway
							car.chooseNextTile();
						}
					}

					car.drawAtPosition(canvas);

					if (car.tileChanged)
					{
						car.tileChanged = false;

						// Cars that changed tile are marked for removal from this road.
						finishedWalkerIndices.add(i);
					}
				}

				// Removing from the highest index down keeps the earlier indices valid, and the
				// int unboxing selects removal by position, not by value.
				for (int i = finishedWalkerIndices.size() - 1; i >= 0; i--)
				{
					int index = finishedWalkerIndices.get(i);

					walkers.remove(index);
				}

				// Emptied so the next draw starts fresh.
				finishedWalkerIndices.clear();
			}
		}
	}
}
