/*
 * Builds the per-building lookup tables when setupBuildings runs. For each id it stores sprite
 * objects in buildingInfo, a string resource id in GameTables.unitStats[id][0], and a fitted
 * preview texture in icons. Ids 11, 32 and 36 get AnimationPlayer objects instead of plain
 * sprites; these are also added to GameState.sprites. The same player instances are then shared
 * between that list and buildingInfo. BuildingSprites must already hold its sprites before
 * setupBuildings is called, because every entry here is read from its static fields.
 */
package com.solbelor.citylegends.building2;

import com.solbelor.citylegends.helper.TextureScaler;
import com.solbelor.citylegends.resource.BuildingSprites;
import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.animation.Animation;
import com.solbelor.glengine.animation.AnimationPlayer;
import com.solbelor.glengine.animation.Frame;
import com.solbelor.glengine.animation.FrameFactory;

/**
 * Static table of the placeable buildings. Rows 0 to 38 are building ids, and the same id indexes
 * buildingInfo, icons and GameTables.unitStats, so a new building needs a row in all three.
 */
public final class BuildingData
{
	/**
	 * The sizes of icons and buildingInfo, and the value of lastIndex, are all taken from this
	 * field during class initialisation. Assigning a new value afterwards leaves them at 39 slots
	 * and 38.
	 */
	public static int         buildingCount = 39;
	public static Texture[]   icons;
	/**
	 * Width and height, in that order, passed to fitTexture for every icon. All 39 icons get the
	 * same bounds.
	 */
	public static int[]       textureSize   = {120, 120};
	/**
	 * Evaluates to 38, the highest valid id and the last row of buildingInfo and icons.
	 */
	public final static int   lastIndex     = buildingCount - 1;
	/**
	 * Column 1 holds the main (ext) sprite of a building and column 0 its sub sprite. Rows without
	 * a sub part keep null in column 0. The element type is Object because a cell can hold either
	 * a BuildingSprites field or an AnimationPlayer, so readers have to tell the two apart.
	 */
	public static Object[][]  buildingInfo  = new Object[buildingCount][2];
	public static Object[] extraNames;

	static
	{
		// Only allocates the array; every slot stays null until setupBuildings fills ids 0 to 38.
		icons = new Texture[buildingCount];
	}

	/**
	 * Fills the tables in three passes: sprites and animation players into buildingInfo, name
	 * resource ids into GameTables.unitStats, then icons. GameTables.unitStats needs at least 39
	 * rows, or the name pass throws ArrayIndexOutOfBoundsException. Each call creates new players
	 * and appends them to GameState.sprites again, so a second call leaves the earlier players in
	 * that list as well.
	 */
	public static void setupBuildings()
	{
		// Single-sprite buildings set only column 1. Rows 11, 32 and 36 are skipped here because
		// they are filled with animation players further down.
		buildingInfo[0][1] = BuildingSprites.tree;
		buildingInfo[1][1] = BuildingSprites.grassForum;
		buildingInfo[2][1] = BuildingSprites.broadleaf;
		buildingInfo[3][1] = BuildingSprites.iwamatsu;
		buildingInfo[4][1] = BuildingSprites.roundBush;
		buildingInfo[5][1] = BuildingSprites.ovalBush;
		buildingInfo[6][1] = BuildingSprites.squareBush;
		buildingInfo[7][1] = BuildingSprites.greenGrass;
		buildingInfo[8][1] = BuildingSprites.yellowGrass;
		buildingInfo[9][1] = BuildingSprites.whiteGrass;
		buildingInfo[10][1] = BuildingSprites.redGrass;
		// From here, buildings with two parts set column 1 to the ext sprite and column 0 to the
		// sub sprite. This applies to ids 12, 14, 15, 16, 24 to 31, 33, 34, 37 and 38. Ids 13, 17
		// to 23 and 35 between them are single-sprite rows like those above.
		buildingInfo[12][1] = BuildingSprites.extGreenParterre;
		buildingInfo[12][0] = BuildingSprites.subGreenParterre;
		buildingInfo[13][1] = BuildingSprites.billboard;
		buildingInfo[14][1] = BuildingSprites.extYellowParterre;
		buildingInfo[14][0] = BuildingSprites.subYellowParterre;
		buildingInfo[15][1] = BuildingSprites.extBlueParterre;
		buildingInfo[15][0] = BuildingSprites.subBlueParterre;
		buildingInfo[16][1] = BuildingSprites.extRedParterre;
		buildingInfo[16][0] = BuildingSprites.subRedParterre;
		buildingInfo[17][1] = BuildingSprites.smallTrees;
		buildingInfo[18][1] = BuildingSprites.spruce;
		buildingInfo[19][1] = BuildingSprites.orangeGrass;
		buildingInfo[20][1] = BuildingSprites.roseGrass;
		buildingInfo[21][1] = BuildingSprites.purpleGrass;
		buildingInfo[22][1] = BuildingSprites.blueGrass;
		buildingInfo[23][1] = BuildingSprites.smallParterre;
		buildingInfo[24][1] = BuildingSprites.extArbor;
		buildingInfo[24][0] = BuildingSprites.subArbor;
		buildingInfo[25][1] = BuildingSprites.extSmallPark;
		buildingInfo[25][0] = BuildingSprites.subSmallPark;
		buildingInfo[26][1] = BuildingSprites.extSwimPool;
		buildingInfo[26][0] = BuildingSprites.subSwimPool;
		buildingInfo[27][1] = BuildingSprites.extBasketballCourt;
		buildingInfo[27][0] = BuildingSprites.subBasketballCourt;
		buildingInfo[28][1] = BuildingSprites.extTennisCourt;
		buildingInfo[28][0] = BuildingSprites.subTennisCourt;
		buildingInfo[29][1] = BuildingSprites.extCarPark;
		buildingInfo[29][0] = BuildingSprites.subCarPark;
		buildingInfo[30][1] = BuildingSprites.extPark;
		buildingInfo[30][0] = BuildingSprites.subPark;
		buildingInfo[31][1] = BuildingSprites.extArch;
		buildingInfo[31][0] = BuildingSprites.subArch;
		buildingInfo[33][1] = BuildingSprites.extStatueOfLiberty;
		buildingInfo[33][0] = BuildingSprites.subStatueOfLiberty;
		buildingInfo[34][1] = BuildingSprites.extSnowman;
		buildingInfo[34][0] = BuildingSprites.subSnowman;
		buildingInfo[35][1] = BuildingSprites.santaClaus;
		buildingInfo[37][1] = BuildingSprites.extFerrisWheel;
		buildingInfo[37][0] = BuildingSprites.subFerrisWheel;
		buildingInfo[38][1] = BuildingSprites.extStatue;
		buildingInfo[38][0] = BuildingSprites.subStatue;

		// Id 32 is animated. Its frames come from fountainSprites via FrameFactory.create with
		// argument 2, and they are wrapped in one Animation that becomes the player's animation.
		AnimationPlayer player = new AnimationPlayer((byte) 0);
		Frame[] frames = FrameFactory.create(BuildingSprites.fountainSprites, 2);
		player.setAnimation(new Animation(frames, 1, null));
		// Adding the player to GameState.sprites and storing the same reference in buildingInfo
		// means any state that list advances on the player is visible through buildingInfo[32][1].
		GameState.sprites.add(player);
		buildingInfo[32][1] = player;

		// Reusing the player variable does not disturb the fountain, because buildingInfo[32][1]
		// already holds that earlier instance.
		player = new AnimationPlayer((byte) 0);
		// The windmill needs two players, one per part. The sub animation goes on player and the
		// ext animation on extPlayer, each built from its own sprite array with the same arguments
		// as the fountain.
		frames = FrameFactory.create(BuildingSprites.windmillSubSprites, 2);
		player.setAnimation(new Animation(frames, 1, null));
		frames = FrameFactory.create(BuildingSprites.windmillExtSprites, 2);
		Animation extAnimation = new Animation(frames, 1, null);
		AnimationPlayer extPlayer = new AnimationPlayer((byte) 0);
		extPlayer.setAnimation(extAnimation);
		// Both windmill players are registered, so each part keeps its own animation state in
		// GameState.sprites.
		GameState.sprites.add(player);
		GameState.sprites.add(extPlayer);
		// Follows the same column layout as the static two-part rows: sub player in column 0, ext
		// player in column 1.
		buildingInfo[11][0] = player;
		buildingInfo[11][1] = extPlayer;

		// Id 36 is a single animated part, so only column 1 is set and column 0 stays null.
		player = new AnimationPlayer((byte) 0);
		frames = FrameFactory.create(BuildingSprites.christmasTreeSprites, 2);
		player.setAnimation(new Animation(frames, 1, null));
		GameState.sprites.add(player);
		buildingInfo[36][1] = player;

		// Column 0 of each unitStats row receives an Android string resource id (an int from
		// R.string), not the text itself. Every id from 0 to 38 gets one, including the three
		// animated buildings, and no other column of unitStats is written here.
		GameTables.unitStats[0][0] = R.string.bn_tree;
		GameTables.unitStats[1][0] = R.string.bn_grass_forum;
		GameTables.unitStats[2][0] = R.string.bn_broadleaf;
		GameTables.unitStats[3][0] = R.string.bn_iwamatsu;
		GameTables.unitStats[4][0] = R.string.bn_round_bush;
		GameTables.unitStats[5][0] = R.string.bn_oval_bush;
		GameTables.unitStats[6][0] = R.string.bn_square_bush;
		GameTables.unitStats[7][0] = R.string.bn_green_grass;
		GameTables.unitStats[8][0] = R.string.bn_yellow_grass;
		GameTables.unitStats[9][0] = R.string.bn_white_grass;
		GameTables.unitStats[10][0] = R.string.bn_red_grass;
		GameTables.unitStats[11][0] = R.string.bn_windmill;
		GameTables.unitStats[12][0] = R.string.bn_green_parterre;
		GameTables.unitStats[13][0] = R.string.bn_billboard;
		GameTables.unitStats[14][0] = R.string.bn_yellow_parterre;
		GameTables.unitStats[15][0] = R.string.bn_blue_parterre;
		GameTables.unitStats[16][0] = R.string.bn_red_parterre;
		GameTables.unitStats[17][0] = R.string.bn_small_trees;
		GameTables.unitStats[18][0] = R.string.bn_spruce;
		GameTables.unitStats[19][0] = R.string.bn_orange_grass;
		GameTables.unitStats[20][0] = R.string.bn_rose_grass;
		GameTables.unitStats[21][0] = R.string.bn_purple_grass;
		GameTables.unitStats[22][0] = R.string.bn_blue_grass;
		GameTables.unitStats[23][0] = R.string.bn_small_parterre;
		GameTables.unitStats[24][0] = R.string.bn_arbor;
		GameTables.unitStats[25][0] = R.string.bn_small_park;
		GameTables.unitStats[26][0] = R.string.bn_swim_pool;
		GameTables.unitStats[27][0] = R.string.bn_basketball_court;
		GameTables.unitStats[28][0] = R.string.bn_tennis_court;
		GameTables.unitStats[29][0] = R.string.bn_car_park;
		GameTables.unitStats[30][0] = R.string.bn_park;
		GameTables.unitStats[31][0] = R.string.bn_arch;
		GameTables.unitStats[32][0] = R.string.bn_fountain;
		GameTables.unitStats[33][0] = R.string.bn_statue_of_liberty;
		GameTables.unitStats[34][0] = R.string.bn_snowman;
		GameTables.unitStats[35][0] = R.string.bn_santa_claus;
		GameTables.unitStats[36][0] = R.string.bn_christmas_tree;
		GameTables.unitStats[37][0] = R.string.bn_ferris_wheel;
		GameTables.unitStats[38][0] = R.string.bn_statue;

		// Each icon is produced by the shared TextureScaler instance, fitting one sprite into
		// textureSize[0] by textureSize[1]. Two-part buildings use only their ext sprite for the
		// icon, so the sub sprite never appears in icons.
		icons[0] = TextureScaler.getInstance().fitTexture(BuildingSprites.tree,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[1] = TextureScaler.getInstance().fitTexture(BuildingSprites.grassForum,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[2] = TextureScaler.getInstance().fitTexture(BuildingSprites.broadleaf,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[3] = TextureScaler.getInstance().fitTexture(BuildingSprites.iwamatsu,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[4] = TextureScaler.getInstance().fitTexture(BuildingSprites.roundBush,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[5] = TextureScaler.getInstance().fitTexture(BuildingSprites.ovalBush,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[6] = TextureScaler.getInstance().fitTexture(BuildingSprites.squareBush,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[7] = TextureScaler.getInstance().fitTexture(BuildingSprites.greenGrass,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[8] = TextureScaler.getInstance().fitTexture(BuildingSprites.yellowGrass,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[9] = TextureScaler.getInstance().fitTexture(BuildingSprites.whiteGrass,
		                                                  textureSize[0],
		                                                  textureSize[1]);
		icons[10] = TextureScaler.getInstance().fitTexture(BuildingSprites.redGrass,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// The windmill icon is built from element 0 of windmillExtSprites rather than from its
		// player, so it shows a still first frame of the ext part. That array must have at least
		// one element.
		icons[11] = TextureScaler.getInstance().fitTexture(BuildingSprites.windmillExtSprites[0],
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// Icon sources here and below mirror buildingInfo column 1 for each static row, so
		// changing a building's main sprite above means changing it here too.
		icons[12] = TextureScaler.getInstance().fitTexture(BuildingSprites.extGreenParterre,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[13] = TextureScaler.getInstance().fitTexture(BuildingSprites.billboard,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[14] = TextureScaler.getInstance().fitTexture(BuildingSprites.extYellowParterre,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[15] = TextureScaler.getInstance().fitTexture(BuildingSprites.extBlueParterre,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[16] = TextureScaler.getInstance().fitTexture(BuildingSprites.extRedParterre,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[17] = TextureScaler.getInstance().fitTexture(BuildingSprites.smallTrees,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[18] = TextureScaler.getInstance().fitTexture(BuildingSprites.spruce,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[19] = TextureScaler.getInstance().fitTexture(BuildingSprites.orangeGrass,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[20] = TextureScaler.getInstance().fitTexture(BuildingSprites.roseGrass,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[21] = TextureScaler.getInstance().fitTexture(BuildingSprites.purpleGrass,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[22] = TextureScaler.getInstance().fitTexture(BuildingSprites.blueGrass,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[23] = TextureScaler.getInstance().fitTexture(BuildingSprites.smallParterre,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[24] = TextureScaler.getInstance().fitTexture(BuildingSprites.extArbor,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[25] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSmallPark,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[26] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSwimPool,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[27] = TextureScaler.getInstance().fitTexture(BuildingSprites.extBasketballCourt,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[28] = TextureScaler.getInstance().fitTexture(BuildingSprites.extTennisCourt,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[29] = TextureScaler.getInstance().fitTexture(BuildingSprites.extCarPark,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[30] = TextureScaler.getInstance().fitTexture(BuildingSprites.extPark,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[31] = TextureScaler.getInstance().fitTexture(BuildingSprites.extArch,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// The fountain icon likewise uses element 0 of fountainSprites, a fixed first frame rather
		// than the animated player.
		icons[32] = TextureScaler.getInstance().fitTexture(BuildingSprites.fountainSprites[0],
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// Ids 33, 34 and 37 are two-part buildings, so they use their ext sprites just like ids 24
		// to 31 above.
		icons[33] = TextureScaler.getInstance().fitTexture(BuildingSprites.extStatueOfLiberty,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[34] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSnowman,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// Santa Claus is a single-sprite row, so its icon uses the same sprite stored in
		// buildingInfo[35][1].
		icons[35] = TextureScaler.getInstance().fitTexture(BuildingSprites.santaClaus,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// The Christmas tree icon is element 0 of christmasTreeSprites, the same frame source its
		// player was built from.
		icons[36] = TextureScaler.getInstance().fitTexture(BuildingSprites.christmasTreeSprites[0],
		                                                   textureSize[0],
		                                                   textureSize[1]);
		icons[37] = TextureScaler.getInstance().fitTexture(BuildingSprites.extFerrisWheel,
		                                                   textureSize[0],
		                                                   textureSize[1]);
		// Id 38 equals lastIndex. A building added after it needs a larger buildingCount, plus a
		// new row in each of the three passes of this method.
		icons[38] = TextureScaler.getInstance().fitTexture(BuildingSprites.extStatue,
		                                                   textureSize[0],
		                                                   textureSize[1]);
	}
}
