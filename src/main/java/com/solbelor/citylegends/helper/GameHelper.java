/*
 * Static helpers for the city game that apply resource changes to the global PlayerStats, load a
 * visited city or the player's own profile into the map grid, and convert map objects into network
 * records. Resource changes pass through advanceLevel and then applyResourceDelta, which change
 * PlayerStats directly, so callers share that global state. City loading sets Config, resets
 * BuildingFactory.specialCount, rebuilds the grid through MapManager and GameSettings.initMap, and
 * restores buildings, in that order. Coin earnings are batched in GameState.pendingCoins and
 * uploaded once they reach GameState.coinSyncLimit. The remaining methods handle drawing,
 * formatting and preferences.
 */
package com.solbelor.citylegends.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solbelor.citylegends.analytics.EventLogger;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.building.CollectorBuilding;
import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.building.SimpleEntity;
import com.solbelor.citylegends.building2.BuildingData;
import com.solbelor.citylegends.building2.BuildingData2;
import com.solbelor.citylegends.building2.FactoryTable;
import com.solbelor.citylegends.building2.HouseTable;
import com.solbelor.citylegends.building2.TileTable;
import com.solbelor.citylegends.catalog.ExpansionTable;
import com.solbelor.citylegends.config.Config;
import com.solbelor.citylegends.build.BuildInfo;
import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.data.BuildingDefinitions;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.data.GameData;
import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.data.ResourceDelta;
import com.solbelor.citylegends.net.model.Badge;
import com.solbelor.citylegends.net.model.BuildingPart;
import com.solbelor.citylegends.net.model.BuildingStatus;
import com.solbelor.citylegends.net.model.CitySnapshot;
import com.solbelor.citylegends.net.model.PlacedObject;
import com.solbelor.citylegends.net.model.PlayerData;
import com.solbelor.citylegends.loader.ExtraDataLoader;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.settings.GameSettings;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.dialog.ScrollingTextBanner;
import com.solbelor.citylegends.ui.overlay.MapInputController;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.traffic.WalkerSpawner;
import com.solbelor.citylegends3.R;
import com.solbelor.client.error.ClientException;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.engine.map.items.base.MapItem;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.DrawOptions;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.animation.AnimationPlayer;
import com.solbelor.util.ContactUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.Prefs;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;

/**
 * Has only static members, and much of its work reads or writes shared static state in
 * PlayerStats, GameState, Config or the map classes rather than instance fields.
 */
public final class GameHelper {
	
	
	/**
	 * Monitor for the read-add-write of the pref_kps_gems preference in addKpsGems and for its
	 * reset in resetKpsGems, so that a concurrent add and reset do not interleave.
	 */
	public static final Object lock = new Object();

	/**
	 * Returns true for exactly 1 and nothing else; loadGame uses it to turn a 0 or 1 choice into a
	 * condition.
	 */
	public static final boolean isOne(int test) {
		return test == 1;
	}

	/**
	 * Converts map coordinates to screen coordinates by subtracting the global camera offset in
	 * MapViewport, then draws without draw options.
	 */
	public static final void drawOnMap(GLCanvas canvas, Texture texture, float x,
			float y) {
		canvas.drawTexture(texture, x
				- com.solbelor.engine.map.MapViewport.cameraX, y
				- com.solbelor.engine.map.MapViewport.cameraY,
				null);
	}

	/**
	 * Does the same conversion as drawOnMap, but with a camera position the caller supplies
	 * instead of the current viewport.
	 */
	public static final void drawAt(GLCanvas canvas, Texture texture,
			float mapX, float mapY, float cameraX, float cameraY) {
		canvas.drawTexture(texture, mapX
				- cameraX, mapY
				- cameraY,
				null);
	}

	/**
	 * Draws at the given position unchanged, because the subtracted offsets are zero, and passes
	 * the draw options through to the canvas.
	 */
	public static final void drawTinted(GLCanvas canvas, Texture texture,
			float x, float y, DrawOptions options) {
		canvas.drawTexture(texture, x
				- 0.0F, y
				- 0.0F,
				options);
	}

	// ---- Building placement & resources
	// ----------------------------------------------------------------------

	public static ResourceDelta applyBuilding(GameEntity entity) {
		// Looks up the placement delta for the entity's category and kind, checks whether its
		// points cause a level-up, then adds it to PlayerStats. The returned delta is the same
		// object that was applied.
		ResourceDelta delta;
		delta = BuildingDefinitions.getPlacementDelta(entity.category, entity.kind);
		advanceLevel(delta);
		applyResourceDelta(delta);
		return delta;
	}

	public static ResourceDelta applyRemovalDelta(GameEntity entity) {
		ResourceDelta delta;

		// Removal skips advanceLevel, so the city level is never lowered here. Only the stats
		// change, and applyResourceDelta clamps each of them at zero.
		delta = BuildingDefinitions.getRemovalDelta(entity.category, entity.kind);
		applyResourceDelta(delta);

		return delta;
	}

	/**
	 * Charges the item's money cost at once for type 0 items. Unlike incomeOf it does not call
	 * advanceLevel, since this delta holds no points.
	 */
	public static ResourceDelta costOf(com.solbelor.citylegends.items.BuildingData data) {
		ResourceDelta delta;
		int type = data.type;
		int level = data.itemId;

		switch (type) {
		case 0: {
			int[][] table = com.solbelor.citylegends.data.ProductTable.itemTable;
			delta = new ResourceDelta();
			if (level >= 0 && level < table.length) {
				// Column 3 of an item table row is the money cost. Other asset types or an
				// out-of-range index give an empty delta, which changes nothing.
				delta.money -= table[level][3];
			}
			break;
		}
		default:
			delta = new ResourceDelta();
			break;
		}
		applyResourceDelta(delta);
		return delta;
	}

	/**
	 * Pays out an item's income: for type 0 items, column 2 of its item table row is money and
	 * column 1 is points. Example: a row whose columns 1 and 2 hold 5 and 40 adds 40 coins and 5
	 * xp. The level check runs before the stats change, as advanceLevel requires.
	 */
	public static ResourceDelta incomeOf(com.solbelor.citylegends.items.BuildingData data) {
		ResourceDelta delta;
		int type = data.type;
		int level = data.itemId;

		switch (type) {
		case 0: {
			int[][] table = com.solbelor.citylegends.data.ProductTable.itemTable;
			delta = new ResourceDelta();
			if (level >= 0 && level < table.length) {
				delta.money += table[level][2];
				delta.points += table[level][1];
			}
			break;
		}
		default:
			delta = new ResourceDelta();
			break;
		}

		advanceLevel(delta);
		applyResourceDelta(delta);
		return delta;
	}

	/**
	 * Must run before applyResourceDelta, because it adds delta.points to the current
	 * PlayerStats.xp itself; running it after would count the points twice. Example:
	 * levelPoints {0,100,250,500}, level 1, 90 points plus a delta of 200 gives 290; i=2 does not
	 * stop (290 >= 250), i=3 stops (290 < 500), so the level becomes 2.
	 */
	private static void advanceLevel(ResourceDelta delta) {
		// Works on a local sum of the current xp and the delta's points. PlayerStats.xp itself is
		// left alone here; only cityLevel may change.
		int currentXp = PlayerStats.xp;
		int currentCityLevel = PlayerStats.cityLevel;
		int points = delta.points + currentXp;
		
		boolean levelUp = false;
		// At the top level there is no higher threshold to reach, so the search is skipped.
		if (currentCityLevel != GameConfig.levelPoints.length - 1) {
			for (int i = currentCityLevel + 1; i < GameConfig.levelPoints.length; i++) {
				final int requiredPoints = GameConfig.levelPoints[i];
				if (points < requiredPoints) {
					// A break at i = currentCityLevel + 1 means the next threshold is not reached
					// yet, so there is no level-up.
					if (i - 1 > currentCityLevel) {
						levelUp = true;
						currentCityLevel = i - 1;
					}
					break;
				}
			}
		}

		if (levelUp) {

			PlayerStats.cityLevel = currentCityLevel;
			// Message 6 goes out only when a handler is set; with no handler, the level still
			// changes but no message is sent.
			if (GameState.handler != null) {
				GameState.handler.sendEmptyMessage(6);
			}
			// cityLevel is zero-based, so one is added to log a one-based level.
			EventLogger.logLevel(PlayerStats.cityLevel + 1);
		}
	}

	/**
	 * 将资源变化累加到玩家数据，小于零的归零
	 */
	private static void applyResourceDelta(ResourceDelta delta) {
		
		
		// Gems in the delta are added to PlayerStats.food, the same field that canAffordBuilding
		// compares with stonePrice.
		PlayerStats.coins += delta.money;
		PlayerStats.consumption += delta.consumption;
		PlayerStats.capacity += delta.capacity;
		
		PlayerStats.food += delta.gems;
		PlayerStats.xp += delta.points;
		// Each stat is clamped only after all additions are done, so an overdraft is absorbed: 30
		// coins minus a cost of 50 leaves 0, not -20.
		if (PlayerStats.capacity < 0) {
			PlayerStats.capacity = 0;
		}
		if (PlayerStats.coins < 0) {
			PlayerStats.coins = 0;
		}
		if (PlayerStats.consumption < 0) {
			PlayerStats.consumption = 0;
		}
		if(PlayerStats.food<0){
			PlayerStats.food=0;
		}
		if(PlayerStats.xp<0){
			PlayerStats.xp=0;
		}
	}

	/**
	 * 得到赞助的钱，并且判断能否升级
	 */
	public static ResourceDelta applyBonus(int amount) {
		// Only money is granted, so the level check sees no extra points. It can change the level
		// only if the current xp already passes a threshold.
		ResourceDelta delta = new ResourceDelta();
		delta.money += amount;
		advanceLevel(delta);
		applyResourceDelta(delta);
		return delta;
	}

	/**
	 * Applies the reward money and points reported in a building status, checking the level before
	 * applying, in the same order as incomeOf.
	 */
	public static ResourceDelta deltaFromStatus(BuildingStatus status) {
		ResourceDelta delta = new ResourceDelta();
		delta.money = status.rewardMoney;
		delta.points = status.rewardPoints;
		advanceLevel(delta);
		applyResourceDelta(delta);
		return delta;
	}

	// ---- Map Interaction
	// --------------------------------------------------------------------------

	public static boolean hasMapSelection() {
		// The bounds check comes first and && short-circuits, so findObjectAt is never called for
		// a tile outside the map.
		return MapManager.isInBounds(GameState.touchTileX, GameState.touchTileY) && getSelectedTile() != null;
	}

	/**
	 * 得到地块上的东西
	 */
	public static SimpleEntity getSelectedTile() {
		// Uses the last touch position stored in GameState, in both pixel and tile coordinates,
		// and casts the result to SimpleEntity.
		return (SimpleEntity) com.solbelor.engine.map.MapManager.findObjectAt(
				GameState.touchMapX, GameState.touchMapY,
				GameState.touchTileX, GameState.touchTileY);
	}

	// ---- Sprite System
	// --------------------------------------------------------------------------

	public static Texture getSprite(int assetId, int textureIndex) {
		// A table entry may be a still Texture or an AnimationPlayer; for an AnimationPlayer the
		// first frame is returned. Asset ids map to 1 HouseTable, 2 FactoryTable, 3 BuildingData2,
		// 4 BuildingData and 5 TileTable.
		Object raw = null;

		switch (assetId) {
		case 1:
			raw = HouseTable.icons[textureIndex];
			break;
		case 2:
			raw = FactoryTable.icons[textureIndex];
			break;
		case 3:
			raw = BuildingData2.icons[textureIndex];
			break;
		case 4:
			raw = BuildingData.icons[textureIndex];
			break;
		case 5:
			raw = TileTable.getTile(textureIndex, 0x1010);
			break;
		}

		if (raw instanceof Texture) {
			return (Texture) raw;
		}
		return ((AnimationPlayer) raw).getFirstTexture();
	}

	/**
	 * For indices within a table's range, the name is the string resource held in column 0 of the
	 * matching GameTables stats row.
	 */
	public static String getLabel(int assetId, int index, Context context) {
		String label = "";

		// Indices above a table's max come from an extra array offset by max+1: with maxIndex 20,
		// index 22 reads extraNames[1]. An unknown assetId returns an empty string.
		switch (assetId) {
		case 1:
			if (index > HouseTable.maxIndex)
				label = (String) HouseTable.extraNames[index - HouseTable.maxIndex - 1];
			else
				label = context
						.getString(GameTables.buildingStats[index][0]);
			break;
		case 2:
			if (index > FactoryTable.maxIndex)
				label = (String) FactoryTable.extraNames[index - FactoryTable.maxIndex - 1];
			else
				label = context
						.getString(GameTables.rewardStats[index][0]);
			break;
		case 3:
			if (index > BuildingData2.lastIndex)
				label = (String) BuildingData2.extraNames[index - BuildingData2.lastIndex - 1];
			else
				label = context
						.getString(GameTables.districtStats[index][0]);
			break;
		case 4:
			if (index > BuildingData.lastIndex)
				label = (String) BuildingData.extraNames[index
						- BuildingData.lastIndex - 1];
			else
				label = context.getString(GameTables.unitStats[index][0]);
			break;
		// Asset 5 has no range of extra names; every index reads from eventStats.
		case 5:
			label = context
					.getString(GameTables.eventStats[index][0]);
			break;
		}

		return label;
	}

	// ---- Model Conversion
	// -------------------------------------------------------------------------

	public static BuildingPart toBuildingPart(com.solbelor.citylegends.items.BuildingData source) {
		// Copies a placed item into the network model field by field; itemId goes into count and
		// name goes into model.
		BuildingPart part = new BuildingPart();
		part.uuid = source.uuid;
		part.model = source.name;
		part.type = source.type;
		part.count = source.itemId;
		part.state = source.state;
		part.duration = source.duration;
		part.startTime = source.startTime;
		part.posX = source.posX;
		part.posY = source.posY;
		return part;
	}

	/**
	 * Maps a map item to a city record: the tile coordinates become posX and posY, and imageIndex
	 * becomes detail.
	 */
	public static PlacedObject toCityRecord(MapItem item) {
		PlacedObject record = new PlacedObject();
		record.unitId = item.uuid;
		record.category = item.category;
		record.kind = item.kind;
		record.posX = item.tileX;
		record.posY = item.tileY;
		record.detail = item.imageIndex;
		return record;
	}

	/**
	 * Each MapObject is cast to MapItem, so the list must hold only MapItem instances, or a
	 * ClassCastException is thrown.
	 */
	public static ArrayList<PlacedObject> toCityRecordList(ArrayList<MapObject> tiles) {
		ArrayList<PlacedObject> records = new ArrayList<PlacedObject>();
		for (MapObject tile : tiles) {
			records.add(toCityRecord((MapItem) tile));
		}
		return records;
	}

	/**
	 * Turns construction queue entries into Badge records, keeping type, subtype, count and
	 * contractor in queue order.
	 */
	public static ArrayList<Badge> toRecordList(
			ArrayList<BuildInfo> queue) {
		ArrayList<Badge> records = new ArrayList<Badge>();

		for (BuildInfo entry : queue) {
			Badge record = new Badge();
			record.typeId = entry.typeId;
			record.subTypeId = entry.subTypeId;
			record.count = entry.count;
			record.contractor = entry.contractor;
			records.add(record);
		}

		return records;
	}

	// ---- Time Utilities
	// ---------------------------------------------------------------------------

	public static int[] splitDuration(long durationMs) {
		// Fills only the largest whole unit: days, else hours, else minutes. Example: 90 minutes
		// gives {0, 1, 0}, 26 hours gives {1, 0, 0}, and anything under a minute gives all zeros.
		int[] parts = new int[3];
		long day = 1000 * 60 * 60 * 24;
		long hour = 1000 * 60 * 60;
		long min = 1000 * 60;
		if (durationMs / day != 0) {
			parts[0] = (int) (durationMs / day);
		} else if (durationMs / hour != 0) {
			parts[1] = (int) (durationMs / hour);
		} else if (durationMs / min != 0) {
			parts[2] = (int) (durationMs / min);
		}
		return parts;
	}

	/**
	 * Visits every map tile and refreshes connected buildings with false; markBuildingActive does
	 * the same for one building but passes true.
	 */
	public static final void resetAnimatedBuildings() {
		com.solbelor.engine.map.MapManager.forEachTile(new com.solbelor.engine.map.TileVisitor() {
			@Override
			public final void visit(MapItem item) {
				if (item != null
						&& (item instanceof ConnectedBuilding)) {
					((ConnectedBuilding) item).refreshConnections(false);
				}
			}
		});
	}

	/**
	 * Fetches another player's city by name and rebuilds the map from it. On success the callback
	 * gets 300. Any other exception sends it 400. An out-of-memory error sends it 300 and also
	 * sends 9999 to GameState.handler.
	 */
	public static final void loadGame(final Handler callback,
			String name) {
		try {
			MapInputController.setActive(false);
			// The player's own grid is copied only in view mode 1; the mode is set to 3 below, so a second
			// load while visiting another city keeps the first saved grid.
			if (GameState.viewMode == 1) {
				PlayerStats.cityGrid = com.solbelor.engine.map.MapManager.copyGrid();
			}
			
			CitySnapshot data;
			// This is a blocking network call. If it fails, control goes to the outer catch, which
			// reports 400 while only the input flag and the saved grid have changed.
			data = NetworkCenter.getInstance().fetchCity(name);
			
			Config.apply(data.profile);
			
			Config.isFriend = data.isFriend;
			
			
			
			// The friend roll gives 4 to 9 (nextInt(10) clamped up to 4), the other roll gives 2
			// to 4; this value is in place while restoreBuildings runs and is then replaced by the
			// count restoreBuildings produces.
			if (Config.isFriend) {
				Config.specialCount = new Random().nextInt(10);
				if (Config.specialCount < 4) {
					Config.specialCount = 4;
				}

			} else {
				Config.specialCount = new Random().nextInt(5);
				if (Config.specialCount < 2) {
					Config.specialCount = 2;
				}
			}
			// Resets the factory counter so that restoreBuildings counts special buildings from
			// zero for this city.
			BuildingFactory.specialCount = 0;
			GameState.viewMode = 3;
			try {
				// Grid creation, map setup and zoom reset all come before restoreBuildings, which
				// places the buildings into the new grid.
				com.solbelor.engine.map.MapManager.createGrid(Config.mapSize);
				GameSettings.initMap();
				ScreenCapture.resetZoom();

				BuildingFactory.restoreBuildings(data.buildings, false);

				Config.specialCount = BuildingFactory.specialCount;
				// Records this player id as visited; addNotified ignores duplicates.
				addNotified(Config.targetUserId);
				WalkerSpawner.collectSecondaryTiles();

				callback.sendEmptyMessage(300);
				MainMenu.showInfo();
				ScrollingTextBanner.scrollText(ResourceManager.tapOnBuildingPraiseText);
				MainMenu.hideFreeCoinsButton();
				// A target id equal to this fixed literal is treated as a friend for the tip logic
				// below. By this point the random roll above has already used the fetched flag.
				if("123456789012345".equals(Config.targetUserId)){
					Config.isFriend = true;
				}
				if (Config.isFriend) {					
					MainMenu.hideTip();
				} else {
					// The tip is shown only when the player id is not in GameState.trackedNames.
					if (isOne(GameState.trackedNames
							.contains(Config.targetUserId) ? 0 : 1)) {
						MainMenu.showTip();
					} else {
						MainMenu.hideTip();
					}
				}
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				MainMenu.updateHomeButton();
				callback.sendEmptyMessage(300);
				GameState.handler.sendEmptyMessage(9999);
			}

		} catch (Exception e) {
			e.printStackTrace();

			callback.sendEmptyMessage(400);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
			MainMenu.updateHomeButton();
			callback.sendEmptyMessage(300);
			GameState.handler.sendEmptyMessage(9999);
		}
	}

	/**
	 * Performs the same load as loadGame, but without collecting walker tiles, hiding the
	 * free-coins button or handling the tip. Any Exception is reported to GameState.handler as
	 * message 1 rather than to the callback.
	 */
	public static final void loadGameQuiet(final Handler callback,
			String name) {
		try {
			MapInputController.setActive(false);
			if (GameState.viewMode == 1) {
				PlayerStats.cityGrid = com.solbelor.engine.map.MapManager.copyGrid();
			}
			
			CitySnapshot data = null;

			data = NetworkCenter.getInstance().fetchCity(name);

			Config.apply(data.profile);
			Config.isFriend = data.isFriend;
			if (Config.isFriend) {
				Config.specialCount = new Random().nextInt(10);
				if (Config.specialCount < 4) {
					Config.specialCount = 4;
				}

			} else {
				Config.specialCount = new Random().nextInt(5);
				if (Config.specialCount < 2) {
					Config.specialCount = 2;
				}
			}
			BuildingFactory.specialCount = 0;
			GameState.viewMode = 3;

			com.solbelor.engine.map.MapManager.createGrid(Config.mapSize);
			GameSettings.initMap();
			ScreenCapture.resetZoom();

			BuildingFactory.restoreBuildings(data.buildings, false);

			Config.specialCount = BuildingFactory.specialCount;
			addNotified(Config.targetUserId);
			callback.sendEmptyMessage(300);
			MainMenu.showInfo();
			ScrollingTextBanner.scrollText(ResourceManager.tapOnBuildingPraiseText);

		} catch (Exception e) {
			e.printStackTrace();
			GameState.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * The grid is resized and PlayerStats.mapSize updated before the cost is charged. When
	 * downgrade is false the price is taken in gems; when it is true, in money.
	 */
	public static final void changeMapSize(int newSize, boolean downgrade) {
		com.solbelor.engine.map.MapManager.resizeGrid(newSize);
		PlayerStats.mapSize = newSize;
		GameSettings.initMap();
		if (!downgrade) {
			final ResourceDelta cost = new ResourceDelta();
			// Table rows are offset by map size: each size has a coin row (newSize-14) and a gem
			// row (newSize-13) next to it. The grid is already resized here, with no balance check.
			cost.gems -= GameData.expansionOffers[newSize - 13][4];
			applyResourceDelta(cost);
		} else {
			
			final ResourceDelta cost = new ResourceDelta();
			cost.money -= GameData.expansionOffers[newSize - 14][2];
			applyResourceDelta(cost);
		}

		ScreenCapture.resetZoom();
	}

	// ---- Rating & Display
	// -------------------------------------------------------------------------

	public static final int getCurrentRating() {
		// Rates the player's current consumption against capacity; getSavedRating does the same
		// with the values held in Config.
		return computeRating(PlayerStats.consumption, PlayerStats.capacity);
	}

	public static final int getSavedRating() {
		return computeRating(Config.consumption, Config.capacity);
	}

	/**
	 * Returns 2 when capacity is at least twice consumption, 1 when it is at least equal, and 0
	 * otherwise; zero or negative consumption counts as 2. The quotient is taken in ints before
	 * the float cast, so capacity 5 with consumption 2 gives 2 and a rating of 2, while 3 with 2
	 * gives 1 and a rating of 1.
	 */
	private static int computeRating(int consumption, int capacity) {
		float ratio = consumption > 0 ? (float) (capacity / consumption) : 2.0f;
		return ratio >= 2.0f ? 2 : (ratio >= 1.0f && ratio < 2.0f ? 1 : 0);
	}

	/**
	 * Uses the same thresholds as computeRating, but the icon order is reversed: a ratio of 2 or
	 * more picks icon 0, from 1 up to 2 picks icon 1, and below 1 picks icon 2.
	 */
	public static final BitmapDrawable getRatingDrawable(int consumption, int capacity) {
		float ratio = consumption > 0 ? (float) (capacity / consumption) : 2.0f;
		if (ratio >= 2.0f) {
			return ResourceManager.happinessIcons[0];
		} else if (ratio >= 1.0f && ratio < 2.0f) {
			return ResourceManager.happinessIcons[1];
		} else {
			return ResourceManager.happinessIcons[2];
		}
	}

	/**
	 * Formats the timestamp relative to the current time through DateUtils, with a minimum
	 * resolution of one second.
	 */
	public static final String formatRelativeTime(long timestamp) {
		return DateUtils.getRelativeTimeSpanString(timestamp,
				System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
				131200).toString();
	}

	/**
	 * Reads one raw cell from the table chosen by asset id, using the same id mapping as
	 * getSprite; an unknown id returns null.
	 */
	public static final Object getDataValue(int assetId, int row, int col) {
		Object val = null;

		switch (assetId) {
		case 1:
			val = HouseTable.textures[row][col];
			break;
		case 2:
			val = FactoryTable.textures[row][col];
			break;
		case 3:
			val = BuildingData2.buildingInfo[row][col];
			break;
		case 4:
			val = BuildingData.buildingInfo[row][col];
			break;
		case 5:
			val = TileTable.tiles[row][col];
			break;
		}

		return val;
	}

	// ---- Misc
	// ----------------------------------------------------------------------------------

	public static void runAllSpriteUpdates() {
		// Advances each animation in GameState.sprites by one step.
		for (AnimationPlayer sprite : GameState.sprites) {
			sprite.advance();
		}
	}

	/**
	 * Takes the entity's effectCount from capacity and its effectSize from consumption, clamping
	 * each at zero; refundResources adds the same amounts back.
	 */
	public static void spendResources(GameEntity entity) {
		
		PlayerStats.capacity -= entity.effectCount;
		if (PlayerStats.capacity < 0) {
			PlayerStats.capacity = 0;
		}
		PlayerStats.consumption -= entity.effectSize;
		if (PlayerStats.consumption < 0) {
			PlayerStats.consumption = 0;
		}
	}

	/**
	 * 建筑物的撤消把占用的资源还给用户
	 */
	public static void refundResources(GameEntity entity) {
		// Reverses spendResources for the same entity, with no clamp or upper bound.
		PlayerStats.capacity += entity.effectCount;
		PlayerStats.consumption += entity.effectSize;
	}

	/**
	 * Only connected buildings respond; the return value tells the caller whether the entity was
	 * one.
	 */
	public static boolean markBuildingActive(GameEntity entity) {
		if (entity instanceof ConnectedBuilding) {
			final ConnectedBuilding cb = (ConnectedBuilding) entity;
			cb.refreshConnections(true);
			return true;
		}
		return false;
	}

	// ---- String Fitting
	// ---------------------------------------------------------------------------------

	public static String truncateToWidth(String text, Paint paint, int maxWidth) {
		// Returns the text unchanged when it already fits; otherwise it keeps the longest prefix
		// whose measured width stays within maxWidth.
		String result = text;

		if (paint.measureText(text) <= maxWidth) {
			return result;
		}

		char[] chars = text.toCharArray();
		int len = chars.length;
		int fitCount = 0;

		// Measures growing prefixes one character at a time. Example: if three characters measure
		// 48 and four measure 60 with a maxWidth of 50, fitCount stops at 3.
		for (int i = 0; i < len; i++) {
			if (paint.measureText(chars, 0, i + 1) > maxWidth) {
				break;
			}
			fitCount++;
		}
		// no prefix exceeded the width: nothing is kept
		if (fitCount == len) {
			fitCount = 0;
		}

		char[] truncated = new char[fitCount];
		for (int i = 0; i < fitCount; i++) {
			truncated[i] = chars[i];
		}

		return String.copyValueOf(truncated);
	}

	/**
	 * 判断是否还能建造建筑物
	 */
	public static boolean canAffordBuilding(GameEntity entity) {
		// A city level that is too low returns false with no message. A non-zero stonePrice is
		// checked against food, and the coin price is then ignored; otherwise coins are checked.
		if (PlayerStats.cityLevel >= entity.requiredLevel) {
			if (entity.stonePrice != 0) {
				if (PlayerStats.food < entity.stonePrice) {
					NetworkSyncHelper.commonDialog.showNotEnoughGems();
					return false;
				}
			} else {
					if (PlayerStats.coins < entity.coinPrice) {
						NetworkSyncHelper.commonDialog.showNotEnoughCoins();
						return false;
					}
			}
			// Collector buildings have their own cap: the next collector index must exist in
			// collectorLevels and the city level must reach its entry. Example: with
			// collectorLevels {0, 3, 6} and one collector, 1 is below 2, so level 6 is required.
			if (entity instanceof CollectorBuilding) {
				if (PlayerStats.collectorCount >= GameConfig.collectorLevels.length - 1) {
					ScrollingTextBanner.scrollText(ResourceManager.marketLevelLimitText);
					return false;
				} else if (PlayerStats.cityLevel < GameConfig.collectorLevels[PlayerStats.collectorCount + 1]) {
					ScrollingTextBanner.scrollText(ResourceManager.marketLevelLimitText);
					return false;
				}

			}
			return true;
		}
		return false;
	}

	/**
	 * 判断是否已满级
	 */
	public static boolean isMaxLevel() {
		// The top level is the last index of levelPoints, the same bound that advanceLevel uses.
		return PlayerStats.cityLevel == GameConfig.levelPoints.length - 1;
	}

	/**
	 * The default of -1 means the key was never written, which reads as not rated.
	 */
	public static boolean hasRated(Context context) {
		return Prefs.getInt(context, "RATE_RECORD", -1) == 1;
	}

	public static void markRated(Context context) {
		Prefs.putInt(context, "RATE_RECORD", 1);
	}
	
	/**
	 * Uses US symbols so the output has a dot as the decimal separator, which Double.parseDouble
	 * accepts whatever the device locale is.
	 */
	public static final DecimalFormat decimalFormat = new DecimalFormat(
			"#.0", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * Rounds by formatting the value and parsing it back, so 2.46 gives 2.5. A failure anywhere in
	 * this returns 1.
	 */
	public static double roundToOneDecimal(double value) {
		try {
			return Double.parseDouble(decimalFormat.format(value));
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Centers the camera on the map, using half the difference between the zoomed map size and the
	 * screen size. Example: map width 2000, zoom 2 and screen width 800 give a cameraX of (1000 -
	 * 800) / 2 = 100.
	 */
	public static void updateMapOffset() {
		com.solbelor.engine.map.MapViewport.cameraX = ((com.solbelor.engine.map.MapSize.width / ScreenCapture.zoomScale) - Screen.width) / 2.0f;
		com.solbelor.engine.map.MapViewport.cameraY = ((com.solbelor.engine.map.MapSize.height / ScreenCapture.zoomScale) - Screen.height) / 2.0f;
	}

	public static boolean isSearchKey(int keyCode){
		return keyCode == KeyEvent.KEYCODE_SEARCH;
	}
	
	/**
	 * Loads the player's own profile in order: stats, bonus fields and extra items first, then a
	 * fresh grid, then buildings, the construction queue and the saved city info. Returns true on
	 * success. Any Exception calls GameState.onProfileLoadFailed and returns false.
	 */
	public static boolean applyProfile(Context context,
			PlayerData profileData) {
		try {
			// Only a negative sync setting changes the sync limit (GameState.coinSyncLimit), to 100; otherwise the previous limit
			// stays.
			if(profileData.profile.syncSetting<0){
				GameState.coinSyncLimit=100;
			}
			PlayerStats.loadFrom(profileData.profile);
			PlayerStats.status = profileData.fame;
			ExpansionTable.load();
			List<PlacedObject> buildings = profileData.buildings;

			PlayerStats.bonusState = profileData.profile.bonusState;
			PlayerStats.bonusCount = profileData.profile.bonusCount;
			PlayerStats.bonusTime = profileData.profile.bonusTime;
			PlayerStats.bonusLevel = profileData.profile.bonusLevel;
			ExtraDataLoader.load(profileData.items, context);

			// The grid is built from PlayerStats.mapSize, which loadFrom sets above, before
			// restoreBuildings places anything into it.
			com.solbelor.engine.map.MapManager.createGrid(PlayerStats.mapSize);
			GameSettings.initMap();

			BuildingFactory.restoreBuildings(buildings, true);

			ConstructionQueue.load(profileData.badges);

			GameState.dailySpend = profileData.dailySpend;

			Log.e("=====================>MyProfile.mapSize:", PlayerStats.mapSize + "");
			Log.e("=====================>buildings:", buildings.size() + "");
			
			
			DataSaver.restore(profileData.cityInfo);
			
			return true;
		} catch (Exception e) {
			GameState.onProfileLoadFailed();
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Parses the version code string resource; a value that cannot be parsed gives 0.
	 */
	public static int getVersionCode(Context c){
		final String code=c.getString(R.string.version_code);
		try{
			return Integer.parseInt(code);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return 0;
	}
	
	public static void inviteContact(Activity context,
			String PhoneNumber) {
		// inviteContact2Text is shared static text, so the FID suffix is added only while the text
		// contains no FID; repeated invites do not add it again.
		if (!StringUtil.isEmpty(PlayerStats.userId)&&ResourceManager.inviteContact2Text.indexOf("FID")==-1) { 
			ResourceManager.inviteContact2Text+=" FID:"+PlayerStats.userId;
		}
		
		final String[] PhoneNumbers = { PhoneNumber };
		ContactUtil.sendInvite(context, PhoneNumbers, context
				.getString(R.string.title_invite_contact), ResourceManager.inviteText+" "+ResourceManager.inviteContact2Text);
	}
	
	public static void hideKeyboard(Context context,EditText editText){
		InputMethodManager m = (InputMethodManager)context.
				getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			    
			    m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/**
	 * Column 4 is read first. Example: with column 4 at zero, column 5 at 2 and coinsPerGem at 50,
	 * the cost is 100.
	 */
	public static int getUnitCost(int category, int kind) {
		int unitCost;

		switch (category) {
		case 1:
			unitCost = GameTables.buildingStats[kind][4];
			// A zero in column 4 means the cost is derived from column 5 times coinsPerGem; categories
			// other than 1 and 3 cost 0.
			if (unitCost == 0) {
				unitCost = GameTables.buildingStats[kind][5]
						* GameConfig.coinsPerGem;
			}
			break;
		case 3:
			unitCost = GameTables.districtStats[kind][4];
			if (unitCost == 0) {
				unitCost = GameTables.districtStats[kind][5]
						* GameConfig.coinsPerGem;
			}
			break;
		default:
			unitCost = 0;
			break;
		}

		return unitCost;
	}
	
	/**
	 * Synchronized on the class; the upload thread locks the same monitor, so its updates to
	 * pendingCoins do not race with new additions.
	 */
	public static synchronized void addCoins(final int val) {
		GameState.pendingCoins += val;
		// Coins build up locally and are only cached until the total reaches GameState.coinSyncLimit; then the
		// counter is zeroed and the whole amount is uploaded on a background thread. Example with
		// limit 100: a total of 120 uploads 120 and leaves 0.
		if (GameState.pendingCoins < GameState.coinSyncLimit) {
			GameDatabase.saveCoins(GameState.pendingCoins);
		}else{
			final int pending=GameState.pendingCoins;
			GameState.pendingCoins=0;
			new Thread() {
				@Override
				public void run() {
					try {
						NetworkCenter.getInstance().uploadCoins(pending);
						// After a successful upload this saves whatever has built up in the
						// meantime, which may be more than zero.
						synchronized (GameHelper.class) { GameDatabase.saveCoins(GameState.pendingCoins); }
					} catch (JSONException e) {
						// On each of these failures the uploaded amount is added back, so it goes
						// out again on a later call once the total reaches the limit.
						synchronized (GameHelper.class) { GameState.pendingCoins +=pending; }
						e.printStackTrace();
					} catch (IOException e) {
						synchronized (GameHelper.class) { GameState.pendingCoins +=pending; }
						e.printStackTrace();
					} catch (ClientException e) {
						synchronized (GameHelper.class) { GameState.pendingCoins +=pending; }
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * Formats as hh:mm:ss with two-digit padding. Example: 3,723,000 ms is 1 h, 2 min and 3 s,
	 * giving "01:02:03". Hours above 99 print with more digits.
	 */
	public static String formatDuration(long durationMs) {
		final int hours = (int) (durationMs / (60 * 60 * 1000));
		final int minutes = (int) ((durationMs - hours * 60 * 60 * 1000) / (60 * 1000));
		final int seconds = (int) ((durationMs - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000);

		String totalTime = "";
		if (hours < 10) {
			totalTime += '0';
		}
		totalTime += hours;

		if (minutes < 10) {
			totalTime += ':';
			totalTime += '0';
		} else {
			totalTime += ':';
		}

		totalTime += minutes;

		if (seconds < 10) {
			totalTime += ':';
			totalTime += '0';
		} else
			totalTime += ':';

		totalTime += seconds;

		return totalTime;
	}
	
	/**
	 * Ids are added to this set when loadGame or loadGameQuiet shows that player's city.
	 */
	public static boolean isNotified(String strPid) {
		return GameState.notifiedIds.contains(strPid);
	}

	private static void addNotified(String strPid) {
		if (!GameState.notifiedIds.contains(strPid)) {
			GameState.notifiedIds.add(strPid);
		}
	}
	
	/**
	 * Adds to the stored total while holding the lock. Only a positive stored value is added, so a
	 * stored zero or negative value is replaced by gems. Example: a stored 5 plus 3 stores 8.
	 */
	public static void addKpsGems(Context context, int gems) {
		int pre = 0;
		synchronized (lock) {
			pre = Prefs.getInt(context, "pref_kps_gems", 0);
			if (0 < pre) {
				gems += pre;
			}
			Prefs.putInt(context, "pref_kps_gems", gems);
		}
	}

	public static int getKpsGems(Context context) {
		return Prefs.getInt(context, "pref_kps_gems", 0);
	}

	public static void resetKpsGems(Context c) {
		synchronized (lock) {
			Prefs.putInt(c, "pref_kps_gems", 0);
		}
	}

	public static void clearTapjoAlert(Context context) {
		Prefs.putInt(context, "tapjo_gems_alert", 0);
	}
	
	/**
	 * Ignores names that are already present; loadGame shows the tip only for ids not in this
	 * list.
	 */
	public static void addTrackedName(String pName) {
		if (!GameState.trackedNames.contains(pName)) {
			GameState.trackedNames.add(pName);
		}
	}
	/**
	 * To share some info to others
	 * @param context -- context object
	 * @param text -- text you want to send
	 */
	public static void shareText(Context context, String text){
		// Opens a chooser listing the apps that accept a plain-text send.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "Send text to:"));
	}
}
