/*
 * Keeps static pools of road tiles and walkers for two view modes, plus the frame sets that
 * walkers copy. loadFrames must run before the first RoadWalker is built, since its constructor
 * copies the typeN arrays, which start as null. collectRoadTiles or collectSecondaryTiles rebuilds
 * a pool and its walker cap from the map. spawnWalker is then called repeatedly and adds one
 * walker per call until the pool for the current GameState.viewMode reaches that cap.
 */
package com.solbelor.citylegends.traffic;

import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.items.base.MapItem;
import com.solbelor.engine.map.TileVisitor;
import com.solbelor.glengine.animation.Frame;
import com.solbelor.glengine.animation.FrameFactory;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shared walker pools for two view modes: mode 1 uses walkers/roadTiles and mode 3 uses
 * secondWalkers/secondRoadTiles.
 */
public final class WalkerSpawner
{
	/**
	 * When false, every method except loadFrames does nothing.
	 */
	public static boolean	                    enabled                = true;
	/**
	 * Cap for the mode 1 pool, set by collectRoadTiles; it stays 0 until that method runs, so
	 * nothing spawns before then.
	 */
	public static int	                        walkerCount            = 0;
	public static int	                        secondWalkerCount      = 0;
	public static ArrayList<RoadWalker>	        walkers                = new ArrayList<RoadWalker>();
	public static ArrayList<ConnectedBuilding>	roadTiles              = new ArrayList<ConnectedBuilding>();

	public static ArrayList<RoadWalker>	        secondWalkers          = new ArrayList<RoadWalker>();
	public static ArrayList<ConnectedBuilding>	secondRoadTiles        = new ArrayList<ConnectedBuilding>();

	public static Frame[]	                    type0Stand             = null;
	public static Frame[]	                    type0Up                = null;
	public static Frame[]	                    type0Down              = null;
	public static Frame[]	                    type0Left              = null;
	public static Frame[]	                    type0Right             = null;

	public static Frame[]	                    type1Stand             = null;
	public static Frame[]	                    type1Up                = null;
	public static Frame[]	                    type1Down              = null;
	public static Frame[]	                    type1Left              = null;
	public static Frame[]	                    type1Right             = null;

	public static Frame[]	                    type2Stand             = null;
	public static Frame[]	                    type2Up                = null;
	public static Frame[]	                    type2Down              = null;
	public static Frame[]	                    type2Left              = null;
	public static Frame[]	                    type2Right             = null;

	public static Random	                    random                 = new Random();

	public static void loadFrames()
	{
		// The three types differ only in their source images; a walker's type, 0 to 2, picks one
		// set in the RoadWalker constructor.
		type0Stand = FrameFactory.create(ResourceManager.car1Back, 1);
		type0Up = FrameFactory.create(ResourceManager.car1Back, 3);

		type0Left = FrameFactory.create(ResourceManager.car1Left, 3);
		type0Down = FrameFactory.create(ResourceManager.car1Front, 3);
		type0Right = FrameFactory.create(ResourceManager.car1Right, 3);

		type1Stand = FrameFactory.create(ResourceManager.car2Back, 1);
		type1Up = FrameFactory.create(ResourceManager.car2Back, 3);
		type1Left = FrameFactory.create(ResourceManager.car2Left, 3);
		type1Down = FrameFactory.create(ResourceManager.car2Front, 3);
		type1Right = FrameFactory.create(ResourceManager.car2Right, 3);

		type2Stand = FrameFactory.create(ResourceManager.car3Back, 1);
		type2Up = FrameFactory.create(ResourceManager.car3Back, 3);
		type2Left = FrameFactory.create(ResourceManager.car3Left, 3);
		type2Down = FrameFactory.create(ResourceManager.car3Front, 3);
		type2Right = FrameFactory.create(ResourceManager.car3Right, 3);
	}

	/**
	 * Rebuilds the road list from the map and clears the walkers on each road, so every tile
	 * counts as unoccupied again. The old walkers are dropped to match.
	 */
	public static void collectRoadTiles()
	{
		if (enabled)
		{
			if (enabled)
			{
				WalkerSpawner.roadTiles.clear();
				MapManager.forEachTile(new TileVisitor()
				{

					@Override
					public void visit(MapItem tile)
					{
						// Keeps every ConnectedBuilding of kind 0; unlike RoadWalker's neighbour
						// test, category is not checked here.
						if (tile == null)
							return;
						if (tile instanceof ConnectedBuilding)
						{
							ConnectedBuilding building = (ConnectedBuilding) tile;
							if (building.kind == 0)
							{
								// Emptying each road's walker list resets the occupancy that
								// spawnWalker's free-tile search depends on.
								building.clearWalkers();
								WalkerSpawner.roadTiles.add(building);
							}
						}
					}
				});
				// The walkers are dropped after their tiles forget them, so the list and the tiles
				// agree.
				walkers.clear();
			}
			// The cap is one walker per five roads, with at least one if any road exists and at
			// most five: 3 roads give 1, 23 give 4, and 40 give 8, cut to 5.
			if (roadTiles.size() < 5)
			{
				if (roadTiles.size() > 0)
				{
					walkerCount = 1;
				}
				else
				{
					walkerCount = 0;
				}
			}
			else
			{
				walkerCount = roadTiles.size() / 5;
				if (walkerCount > 5)
					walkerCount = 5;
			}
		}
	}

	/**
	 * Adds at most one walker per call and only in view mode 1 or 3. The size check runs before the
	 * lock is taken.
	 */
	public static void spawnWalker()
	{
		if (enabled)
		{
			if (GameState.viewMode == 1)
			{
				// The cap check runs first, so a full pool returns without taking the lock.
				if (walkers.size() >= walkerCount)
					return;
				synchronized (walkers)
				{
					final int size = roadTiles.size();
					if (size != 0)
					{
						// The type chooses one of the three frame sets in the RoadWalker
						// constructor.
						final int type = random.nextInt(3);
						int tileIndex = -1;
						// pick a random road tile that has no walker on it
						while (true)
						{
							tileIndex = random.nextInt(size);
							if (roadTiles.get(tileIndex).walkers.size() == 0)
								break;
						}
						// The new walker's constructor registers it on the chosen tile, so later
						// spawns skip that tile.
						walkers.add(new RoadWalker(type, "", roadTiles
								.get(tileIndex)));
					}
				}
			}
			else if (GameState.viewMode == 3)
			{
				// Uses secondWalkerCount, which only collectSecondaryTiles sets.
				if (secondWalkers.size() >= secondWalkerCount)
					return;
				synchronized (secondWalkers)
				{
					final int size = secondRoadTiles.size();
					if (size != 0)
					{
						final int type = random.nextInt(3);
						int tileIndex = -1;
						while (true)
						{
							tileIndex = random.nextInt(size);
							if (secondRoadTiles.get(tileIndex).walkers.size() == 0)
								break;
						}
						secondWalkers.add(new RoadWalker(type, "", secondRoadTiles
								.get(tileIndex)));
					}
				}
			}
		}
	}

	/**
	 * Same as collectRoadTiles, but fills the view mode 3 pool.
	 */
	public static void collectSecondaryTiles()
	{
		if (enabled)
		{
			if (enabled)
			{
				secondRoadTiles.clear();
				MapManager.forEachTile(new TileVisitor()
				{
					@Override
					public void visit(MapItem tile)
					{
						if (tile == null)
							return;
						if (tile instanceof ConnectedBuilding)
						{
							final ConnectedBuilding building = (ConnectedBuilding) tile;
							if (building.kind == 0)
							{
								// As in collectRoadTiles, clearing each tile's walkers makes every
								// secondary road count as free again before the pool is refilled.
								building.clearWalkers();
								secondRoadTiles.add(building);
							}
						}
					}
				});
				secondWalkers.clear();
			}
			// The same one-per-five rule as for mode 1, with a floor of 1 when any road exists and
			// a cap of 5.
			if (secondRoadTiles.size() < 5)
			{
				if (secondRoadTiles.size() > 0)
				{
					secondWalkerCount = 1;
				}
				else
				{
					secondWalkerCount = 0;
				}
			}
			else
			{
				secondWalkerCount = secondRoadTiles.size() / 5;
				if (secondWalkerCount > 5)
					secondWalkerCount = 5;
			}
		}
	}
}
