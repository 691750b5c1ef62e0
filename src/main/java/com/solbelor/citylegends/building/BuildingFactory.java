/*
 * Builds game entities for five building categories from per-kind stat tables, then either places
 * a new purchase on the map or rebuilds the map from saved objects. createBuildingOfKind picks a
 * builder by category, and that builder fills in the name, image and stats. createBuilding then
 * adds tile and screen position, level, status, build time and uuid, and starts production for
 * ProductionSite buildings. placeBuilding and restoreBuildings put the result on the map through
 * MapManager. setContext must run first, because the builders read names through
 * context.getString, and specialCount and the restore totals are static and shared by every call.
 */
package com.solbelor.citylegends.building;

import android.content.Context;

import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.building2.BuildingData2;
import com.solbelor.citylegends.building2.FactoryTable;
import com.solbelor.citylegends.building2.HouseTable;
import com.solbelor.citylegends.building2.TileTable;
import com.solbelor.citylegends.config.Config;
import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.items.ItemFactory;
import com.solbelor.citylegends.net.model.PlacedObject;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.task.TaskManager;
import com.solbelor.citylegends.task.sync.NetworkSyncTask;
import com.solbelor.citylegends3.R;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.animation.AnimationPlayer;
import com.solbelor.glengine.graphics.texture.Texture;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class BuildingFactory
{
	/**
	 * Used by every builder to resolve name resource ids, and null until setContext is called.
	 */
	public static Context context;

	private static List<String> pendingUuids = new LinkedList<String>();

	private static List<GameEntity> pendingBuildings = new LinkedList<GameEntity>();

	/**
	 * Sum of effectSize over the restored buildings, written to PlayerStats.consumption when
	 * restoreBuildings syncs.
	 */
	private static int totalCount = 0;

	/**
	 * Sum of effectCount over the restored buildings, written to PlayerStats.capacity when
	 * restoreBuildings syncs.
	 */
	private static int totalValue = 0;

	/**
	 * Counts reward flags handed out by createBuilding in view mode 3; nothing in this class
	 * resets it.
	 */
	public static int specialCount;

	public static final void setContext(Context context)
	{
		BuildingFactory.context = context;
	}

	/**
	 * playSound true means a new purchase: it needs enough coins and free tiles and starts with
	 * status 0. False means a restored building: it skips the coin and tile checks and starts with
	 * status 1. Coins are checked here but not deducted.
	 */
	public static final GameEntity createBuilding(int category, int kind,
			int x, int y, boolean playSound, String uuid)
	{
		// The category must be 1 to 5, since any other value yields null and the fields below are
		// read at once.
		GameEntity buildingCreated = createBuildingOfKind(category, kind);

		// A new purchase needs coins at or above coinPrice and free tiles for its size; for
		// example, 100 coins against a price of 150 fail and return null. Restores always pass
		// because of the final !playSound term.
		if ((PlayerStats.coins - buildingCreated.coinPrice >= 0
				&& MapManager.canPlace(x, y, buildingCreated.size)) || (!playSound))
		{
			// set the default values
			buildingCreated.tileX = x;
			buildingCreated.tileY = y;

			// Screen coordinates are derived from the tile pair just set, so the two stay in step.
			buildingCreated.setPosition(TilePlotter.getScreenX(x, y),
					TilePlotter.getScreenY(x, y));

			buildingCreated.level = 1;

			if (playSound)
			{
				buildingCreated.status = 0;
			}
			else
			{
				buildingCreated.status = 1;
			}

			// construction takes three seconds
			buildingCreated.buildTime = 3000L;

			// placeBuilding calls showBubble on this bubble after the building is created.
			buildingCreated.initBubble();

			// Restores pass the saved unitId, which keeps the tax start time looked up below tied
			// to the same building; new purchases get a random UUID.
			if (uuid == null)
			{
				buildingCreated.uuid = UUID.randomUUID().toString();
			}
			else
			{
				buildingCreated.uuid = uuid;
			}

			// start task after getting the uuid
			if (buildingCreated.texture != ResourceManager.defaultUnknown1)
			{
				if (buildingCreated instanceof ProductionSite)
				{
					// Outside view mode 3, production starts from the time stored for this uuid in
					// GameDatabase.
					if (GameState.viewMode != 3)
					{
						long startTime = GameDatabase
								.getTaxStartTime(buildingCreated.uuid);
						// Zero means there is no stored entry, so the current time is stored
						// first; later restores with the same uuid then resume from that time
						// instead of restarting.
						if (startTime == 0)
						{
							startTime = System.currentTimeMillis();
							GameDatabase.addTaxBuilding(buildingCreated.uuid,
									startTime);
						}

						((ProductionSite) buildingCreated).start(startTime);
					}
					else if (!GameHelper.isOne(Config.specialFlag))
					{
						// nextInt(100) < 25 matches 25 of 100 values, which gives a 25% chance.
						// Rewards stop once specialCount reaches Config.specialCount.
						if (specialCount < Config.specialCount
								&& new Random().nextInt(100) < 25)
						{
							((ProductionSite) buildingCreated).pendingReward = true;
							specialCount++;
						}
					}
				}
			}
			return buildingCreated;
		}

		// Returned when a purchase fails the coin or tile check.
		return null;
	}

	public static final boolean placeBuilding(int category, int kind, int x,
			int y)
	{
		// True and null make this a new purchase with a fresh uuid and status 0.
		GameEntity buildingCreated = createBuilding(category, kind, x, y, true,
				null);

		if (buildingCreated == null)
		{
			return false;
		}
		else
		{
			// Repeats the tile check made inside createBuilding before the object is added.
			if (MapManager.canPlace(x, y, buildingCreated.size))
			{
				buildingCreated.showBubble();

				MapManager.addObject(buildingCreated);

				// Counted for every category once the building is on the map.
				EventLogger.buildingCount++;

				// Collectors raise the collector count here for new buildings, and in restoreBuildings only
				// when sync is set.
				if (category == 2)
				{
					// increase the collector count
					PlayerStats.collectorCount++;
				}

				return true;
			}
		}

		// Reached only when the second tile check fails.
		return false;
	}

	/**
	 * Rebuilds the map from saved objects without coin or tile checks. When sync is set, the
	 * summed effects overwrite consumption and capacity.
	 */
	public static final void restoreBuildings(List<PlacedObject> buildings,
			boolean sync)
	{
		// Reset so that the totals cover only this list.
		totalCount = 0;
		totalValue = 0;

		for (PlacedObject b : buildings)
		{
			// False skips the coin and tile checks and sets status 1, and the saved unitId becomes
			// the uuid, so the tax start time stored for it is reused.
			GameEntity building = createBuilding(b.category, b.kind, b.posX,
					b.posY, false, b.unitId);

			// The saved detail value picks the image index.
			building.setImageIndex(b.detail);

			// effectSize is summed into consumption and effectCount into capacity.
			totalCount += building.effectSize;
			totalValue += building.effectCount;

			if (building.category == 2)
			{
				// createCollector is the builder for category 2, so this cast holds.
				CollectorBuilding collector = (CollectorBuilding) building;

				if (b.part != null)
				{
					// Rebuilds the collection item from the saved part fields.
					BuildingData collection = ItemFactory
							.createItemNamed(b.part.type, b.part.count,
									b.part.model, b.part.uuid, b.part.state);

					// Moves startTime (duration - part duration) ms into the past. For example, duration
					// 60000 and part duration 15000 give a start 45000 ms ago.
					collection.startTime = System.currentTimeMillis()
							- collection.duration + b.part.duration;

					collector.restoreCollection(collection);
					// restoreCollection has just set 91; part state 2 moves it to 92, and every
					// other state keeps 91.
					if (b.part.state == 2)
					{
						collector.state = 92;
					}
					else
					{
						collector.state = 91;
					}

					// Only parts with state 0 get a resumed collect task.
					if (b.part.state == 0)
					{
						// create a task for the collection
						NetworkSyncTask task = TaskManager
								.resumeCollectTask(collection.startTime, collection);
						// The task is stored so that cancelTask can stop it later.
						collector.setTask(task);
					}
				}

				if (sync)
				{
					// increase the collector count
					PlayerStats.collectorCount++;
				}
			}

			// Each building goes onto the map inside the loop, and the map-wide refresh waits
			// until all of them are placed.
			MapManager.placeObject(building);
		}

		// Without sync, the sums are still computed but PlayerStats keeps its values.
		if (sync)
		{
			PlayerStats.consumption = totalCount;
			PlayerStats.capacity = totalValue;
		}

		// Runs once after the loop rather than once per building.
		GameHelper.resetAnimatedBuildings();

		MapManager.refresh();
	}

	/**
	 * Category 1 gives a house and 3 a tower, both ProductionSite; 2 gives a CollectorBuilding, 4
	 * a SimpleEntity and 5 a ConnectedBuilding. Any other category gives null.
	 */
	public static GameEntity createBuildingOfKind(int category, int kind)
	{
		switch (category)
		{
		case 1:
			return createHouse(kind);
		case 2:
			return createCollector(kind);
		case 3:
			return createTower(kind);
		case 4:
			return createWorkshop(kind);
		case 5:
			return createRoad(kind);
		default:
			return null;
		}
	}

	private static GameEntity createHouse(int kind)
	{
		ProductionSite buildingCreated = new ProductionSite();

		buildingCreated.category = 1;

		buildingCreated.kind = kind;

		// Each stats row holds: 0 name resource id, 1 required level, 2 effectCount, 3 effectSize,
		// 4 coin price, 5 stone price, 6 size, 7 limit, 8 tax, 9 one-time flag, 10 animated flag.
		// The other builders read their tables with the same layout.
		if (kind < GameTables.buildingStats.length)
		{
			// set the image or animation
			if (GameTables.buildingStats[kind][10] == 1)
			{
				// The cast must match the table entry: a row flagged animated must hold an
				// AnimationPlayer in slot 1, and any other row a Texture.
				buildingCreated.animation = (AnimationPlayer) HouseTable
						.textures[kind][1];
			}
			else
			{
				buildingCreated.texture = (Texture) HouseTable
						.textures[kind][1];
			}
			// set the building name
			if (kind > HouseTable.maxIndex)
			{
				// Kinds above maxIndex take their name from extraNames. For example, maxIndex 10
				// and kind 12 read extraNames[1].
				buildingCreated.name = (String) HouseTable.extraNames[kind
						- HouseTable.maxIndex - 1];
			}
			else
			{
				// Column 0 is an Android string resource id, which needs context to be set.
				buildingCreated.name = context
						.getString(GameTables.buildingStats[kind][0]);
			}

			buildingCreated.requiredLevel = GameTables.buildingStats[kind][1];
			buildingCreated.effectSize = GameTables.buildingStats[kind][3];
			buildingCreated.effectCount = GameTables.buildingStats[kind][2];
			buildingCreated.tax = GameTables.buildingStats[kind][8];
			buildingCreated.coinPrice = GameTables.buildingStats[kind][4];
			buildingCreated.stonePrice = GameTables.buildingStats[kind][5];
			buildingCreated.size = GameTables.buildingStats[kind][6];
			buildingCreated.limit = GameTables.buildingStats[kind][7];
			// Flipping is offered only when slot 0 of the texture row holds an image.
			buildingCreated.canFlip = HouseTable.textures[kind][0] != null;

			buildingCreated.oneTime = GameHelper
					.isOne(GameTables.buildingStats[kind][9]);
		}
		else
		{
			// Kinds past the table get a placeholder name, the defaultUnknown1 texture and size 1,
			// which createBuilding recognises and skips when starting production.
			buildingCreated.name = context.getString(R.string.unknown_building);
			buildingCreated.texture = ResourceManager.defaultUnknown1;
			buildingCreated.size = 1;
		}

		return buildingCreated;
	}

	private static GameEntity createCollector(int kind)
	{
		// restoreBuildings casts every category 2 building to this type.
		CollectorBuilding buildingCreated = new CollectorBuilding();

		buildingCreated.category = 2;

		buildingCreated.kind = kind;

		// Uses the same column layout as buildingStats, read from rewardStats, with images from
		// FactoryTable.
		if (kind < GameTables.rewardStats.length)
		{
			// set the image or animation
			if (GameTables.rewardStats[kind][10] == 1)
			{
				buildingCreated.animation = (AnimationPlayer) FactoryTable
						.textures[kind][1];
			}
			else
			{
				buildingCreated.texture = (Texture) FactoryTable
						.textures[kind][1];
			}

			if (kind > FactoryTable.maxIndex)
			{
				// Kinds above FactoryTable.maxIndex index extraNames from zero, as houses do.
				buildingCreated.name = (String) FactoryTable.extraNames[kind
						- FactoryTable.maxIndex - 1];
			}
			else
			{
				// set the building name
				buildingCreated.name = context
						.getString(GameTables.rewardStats[kind][0]);
			}

			buildingCreated.requiredLevel = GameTables.rewardStats[kind][1];
			buildingCreated.effectSize = GameTables.rewardStats[kind][3];
			buildingCreated.effectCount = GameTables.rewardStats[kind][2];
			buildingCreated.tax = GameTables.rewardStats[kind][8];
			buildingCreated.coinPrice = GameTables.rewardStats[kind][4];
			buildingCreated.stonePrice = GameTables.rewardStats[kind][5];
			buildingCreated.size = GameTables.rewardStats[kind][6];
			buildingCreated.limit = GameTables.rewardStats[kind][7];
			buildingCreated.canFlip = FactoryTable.textures[kind][0] != null;

			buildingCreated.oneTime = GameHelper
					.isOne(GameTables.rewardStats[kind][9]);
		}
		else
		{
			buildingCreated.name = context.getString(R.string.unknown_building);
			buildingCreated.texture = ResourceManager.defaultUnknown1;
			buildingCreated.size = 1;
		}

		return buildingCreated;
	}

	private static GameEntity createRoad(int kind)
	{
		ConnectedBuilding buildingCreated = new ConnectedBuilding();

		buildingCreated.category = 5;

		buildingCreated.kind = kind;

		// Roads start with the tile for mask 0, meaning no connections, and
		// ConnectedBuilding.refreshConnections picks the tile for the actual neighbours. Roads get
		// no animation, no extra names and no flip flag.
		if (kind < GameTables.eventStats.length)
		{
			// set the image or animation
			buildingCreated.texture = TileTable.getTile(kind, 0);

			// set the building name
			buildingCreated.name = context
					.getString(GameTables.eventStats[kind][0]);
			buildingCreated.requiredLevel = GameTables.eventStats[kind][1];
			buildingCreated.effectSize = GameTables.eventStats[kind][3];
			buildingCreated.effectCount = GameTables.eventStats[kind][2];
			buildingCreated.tax = GameTables.eventStats[kind][8];
			buildingCreated.coinPrice = GameTables.eventStats[kind][4];
			buildingCreated.stonePrice = GameTables.eventStats[kind][5];
			buildingCreated.size = GameTables.eventStats[kind][6];
			buildingCreated.limit = GameTables.eventStats[kind][7];

			buildingCreated.oneTime = GameHelper
					.isOne(GameTables.eventStats[kind][9]);
		}
		else
		{
			buildingCreated.name = context.getString(R.string.unknown_building);
			buildingCreated.texture = ResourceManager.defaultUnknown1;
			buildingCreated.size = 1;
		}

		return buildingCreated;
	}

	/**
	 * Same layout as createHouse, using unitStats and building2.BuildingData, with names past
	 * lastIndex taken from extraNames.
	 */
	private static GameEntity createWorkshop(int kind)
	{
		// A plain SimpleEntity, so createBuilding starts no production for workshops.
		SimpleEntity buildingCreated = new SimpleEntity();

		buildingCreated.category = 4;

		buildingCreated.kind = kind;

		if (kind < GameTables.unitStats.length)
		{
			if (GameTables.unitStats[kind][10] == 1)
			{
				// Written fully qualified because items.BuildingData is imported under the same
				// simple name.
				buildingCreated.animation = (AnimationPlayer) com.solbelor.citylegends.building2.BuildingData
						.buildingInfo[kind][1];
			}
			else
			{
				buildingCreated.texture = (Texture) com.solbelor.citylegends.building2.BuildingData
						.buildingInfo[kind][1];
			}

			if (kind > com.solbelor.citylegends.building2.BuildingData.lastIndex)
			{
				buildingCreated.name = (String) com.solbelor.citylegends.building2.BuildingData.extraNames[kind
						- com.solbelor.citylegends.building2.BuildingData.lastIndex - 1];
			}
			else
			{
				// set the building name
				buildingCreated.name = context
						.getString(GameTables.unitStats[kind][0]);
			}
			buildingCreated.requiredLevel = GameTables.unitStats[kind][1];
			buildingCreated.effectSize = GameTables.unitStats[kind][3];
			buildingCreated.effectCount = GameTables.unitStats[kind][2];
			buildingCreated.tax = GameTables.unitStats[kind][8];
			buildingCreated.coinPrice = GameTables.unitStats[kind][4];
			buildingCreated.stonePrice = GameTables.unitStats[kind][5];
			buildingCreated.size = GameTables.unitStats[kind][6];
			buildingCreated.limit = GameTables.unitStats[kind][7];
			buildingCreated.canFlip = com.solbelor.citylegends.building2.BuildingData.buildingInfo[kind][0] != null;

			buildingCreated.oneTime = GameHelper
					.isOne(GameTables.unitStats[kind][9]);
		}
		else
		{
			buildingCreated.name = context.getString(R.string.unknown_building);
			buildingCreated.texture = ResourceManager.defaultUnknown1;
			buildingCreated.size = 1;
		}

		return buildingCreated;
	}

	/**
	 * Same layout as createHouse, using districtStats and BuildingData2, with names past lastIndex
	 * taken from extraNames.
	 */
	private static GameEntity createTower(int kind)
	{
		// Towers are ProductionSite like houses, so createBuilding starts production for them too.
		ProductionSite buildingCreated = new ProductionSite();

		buildingCreated.category = 3;

		buildingCreated.kind = kind;

		if (kind < GameTables.districtStats.length)
		{
			// set the image or animation
			if (GameTables.districtStats[kind][10] == 1)
			{
				buildingCreated.animation = (AnimationPlayer) BuildingData2
						.buildingInfo[kind][1];
			}
			else
			{
				buildingCreated.texture = (Texture) BuildingData2
						.buildingInfo[kind][1];
			}

			// set the building name
			if (kind > BuildingData2.lastIndex)
			{
				buildingCreated.name = (String) BuildingData2.extraNames[kind
						- BuildingData2.lastIndex - 1];
			}
			else
			{
				buildingCreated.name = context
						.getString(GameTables.districtStats[kind][0]);
			}

			buildingCreated.requiredLevel = GameTables.districtStats[kind][1];
			buildingCreated.effectSize = GameTables.districtStats[kind][3];
			buildingCreated.effectCount = GameTables.districtStats[kind][2];
			buildingCreated.tax = GameTables.districtStats[kind][8];
			buildingCreated.coinPrice = GameTables.districtStats[kind][4];
			buildingCreated.stonePrice = GameTables.districtStats[kind][5];
			buildingCreated.size = GameTables.districtStats[kind][6];
			buildingCreated.limit = GameTables.districtStats[kind][7];
			buildingCreated.canFlip = BuildingData2.buildingInfo[kind][0] != null;

			buildingCreated.oneTime = GameHelper
					.isOne(GameTables.districtStats[kind][9]);
		}
		else
		{
			buildingCreated.name = context.getString(R.string.unknown_building);
			buildingCreated.texture = ResourceManager.defaultUnknown1;
			buildingCreated.size = 1;
		}

		return buildingCreated;
	}

}
