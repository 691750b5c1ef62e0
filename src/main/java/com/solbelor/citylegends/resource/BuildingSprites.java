/*
 * Holds one shared Texture reference for each building, decoration and ground sprite, and fills
 * them through loadResidential, which asks TextureCache for each image by its file name. Most
 * items get a pair of fields: ext from an "e_" file and sub from an "s_" file. A few items have
 * only one field. loadResidential loads homes, castles, plants, grass and parks, calls
 * loadCommercial for shops, services, landmarks and windmill frames, then sets seven hotel and
 * power station fields as GameState.useSubstituteTextures decides. All fields stay null until
 * loadResidential runs.
 */
package com.solbelor.citylegends.resource;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.TextureCache;
import com.solbelor.glengine.graphics.texture.Texture;

/**
 * Every member is static, so an instance would carry no state. The fields act as one process-wide
 * sprite table that any code can read or overwrite, and the final modifier keeps subclasses out.
 */
public final class BuildingSprites {

	/**
	 * Each ext/sub pair below holds the two textures of one item, taken from the matching "e_" and
	 * "s_" files. The trailing number in a field name is only part of the name and is never read
	 * by this code. Both fields of a pair stay null until loadResidential assigns them.
	 */
	public static Texture extSmallHouse1;
	public static Texture subSmallHouse1;
	public static Texture extSimpleHouse2;
	public static Texture subSimpleHouse2;
	public static Texture extYellowHouse3;
	public static Texture subYellowHouse3;
	public static Texture extBlueHouse4;
	public static Texture subBlueHouse4;
	public static Texture extRedHouse5;
	public static Texture subRedHouse5;
	public static Texture extCozyHouse6;
	public static Texture subCozyHouse6;
	public static Texture extBigHouse7;
	public static Texture subBigHouse7;
	public static Texture extBeautifulHouse8;
	public static Texture subBeautifulHouse8;
	public static Texture extVilla10;
	public static Texture subVilla10;
	public static Texture extManor12;
	public static Texture subManor12;
	public static Texture extRedApartment8;
	public static Texture subRedApartment8;
	public static Texture extBlueApartment9;
	public static Texture subBlueApartment9;
	public static Texture extWhiteApartment11;
	public static Texture subWhiteApartment11;
	public static Texture extOceanApartment13;
	public static Texture subOceanApartment13;
	public static Texture extCozyApartment15;
	public static Texture subCozyApartment15;
	/**
	 * A single-texture item with no ext/sub pair, loaded from corner_apartment_14.png alone.
	 */
	public static Texture cornerApartment14;
	public static Texture extSeniorApartment16;
	public static Texture subSeniorApartment16;
	public static Texture extSeniorSingleApartment17;
	public static Texture subSeniorSingleApartment17;
	public static Texture extSunrayApartment;
	public static Texture subSunrayApartment;

	public static Texture extSmallVilla;
	public static Texture subSmallVilla;
	public static Texture extNuraiVilla;
	public static Texture subNuraiVilla;
	public static Texture extFlowerPrincessCastle;
	public static Texture subFlowerPrincessCastle;
	public static Texture extHimejiCastle;
	public static Texture subHimejiCastle;
	public static Texture extSeaCastle;
	public static Texture subSeaCastle;

	/**
	 * After loadResidential, marketPrimary and marketSecondary refer to the very same object as
	 * market, not to separate textures. Anything done to that texture through one field is
	 * therefore seen through all three.
	 */
	public static Texture market;
	public static Texture marketPrimary;
	public static Texture marketSecondary;

	public static Texture tree;
	public static Texture grassForum;
	public static Texture subArbor;
	public static Texture extSmallPark;
	public static Texture subSmallPark;
	public static Texture extSwimPool;
	public static Texture subSwimPool;
	public static Texture extBasketballCourt;
	public static Texture subBasketballCourt;
	public static Texture extTennisCourt;
	public static Texture subTennisCourt;
	public static Texture extCarPark;
	public static Texture subCarPark;
	public static Texture extPark;
	public static Texture subPark;
	public static Texture extArch;
	public static Texture subArch;
	public static Texture extStatueOfLiberty;
	public static Texture subStatueOfLiberty;
	public static Texture extSnowman;
	public static Texture subSnowman;
	public static Texture santaClaus;
	public static Texture extFerrisWheel;
	public static Texture subFerrisWheel;
	public static Texture extStatue;
	public static Texture subStatue;
	public static Texture extCafe3;
	public static Texture subCafe3;

	public static Texture broadleaf;
	public static Texture iwamatsu;
	public static Texture roundBush;
	public static Texture ovalBush;
	public static Texture squareBush;

	public static Texture greenGrass;
	public static Texture yellowGrass;
	public static Texture whiteGrass;
	public static Texture redGrass;
	public static Texture extGreenParterre;
	public static Texture subGreenParterre;
	public static Texture billboard;
	public static Texture extYellowParterre;
	public static Texture subYellowParterre;
	public static Texture extBlueParterre;
	public static Texture subBlueParterre;
	public static Texture extRedParterre;
	public static Texture subRedParterre;
	public static Texture smallTrees;
	public static Texture spruce;
	public static Texture orangeGrass;
	public static Texture roseGrass;
	public static Texture purpleGrass;
	public static Texture blueGrass;

	public static Texture smallParterre;
	public static Texture extArbor;

	public static Texture extSmallStore1;
	public static Texture subSmallStore1;
	public static Texture extNewsstand2;
	public static Texture subNewsstand2;
	public static Texture extStore4;
	public static Texture subStore4;
	public static Texture extChineseRestaurant5;
	public static Texture subChineseRestaurant5;
	public static Texture extBarbershop7;
	public static Texture subBarbershop7;
	public static Texture extBikiniStore11;
	public static Texture subBikiniStore11;
	public static Texture extSubwayStation12;
	public static Texture subSubwayStation12;
	public static Texture extFireStation13;
	public static Texture subFireStation13;

	public static Texture extBar8;
	public static Texture subBar8;
	/**
	 * These two have Ext/Sub at the end of the name rather than the start. They are set in the
	 * flag branch at the end of loadResidential, not in loadCommercial.
	 */
	public static Texture seafoodHouseExt;
	public static Texture seafoodHouseSub;
	public static Texture extHotel25;
	public static Texture subHotel25;

	public static Texture extPoliceStation14;
	public static Texture subPoliceStation14;
	public static Texture extEmergencyCenter15;
	public static Texture subEmergencyCenter15;
	public static Texture extSupermarket16;
	public static Texture subSupermarket16;

	public static Texture extMall17;
	public static Texture subMall17;
	public static Texture extNewspaper18;
	public static Texture subNewspaper18;

	public static Texture extSchool19;
	public static Texture subSchool19;
	public static Texture stadium20;

	public static Texture extHospital22;
	public static Texture subHospital22;
	public static Texture extOffice21;
	public static Texture subOffice21;
	public static Texture extSeniorOffice23;
	public static Texture subSeniorOffice23;
	public static Texture extLibrary10;
	public static Texture subLibrary10;
	public static Texture extGasStation9;
	public static Texture subGasStation9;
	public static Texture extBank24;
	public static Texture subBank24;
	/**
	 * Declared among the commercial fields but assigned only in the flag branch of
	 * loadResidential. That branch loads it from power_station.png when substitutes are off and
	 * points it at a castle texture when they are on.
	 */
	public static Texture powerStation;
	public static Texture institute26;

	public static Texture extSeniorHotel27;
	public static Texture subSeniorHotel27;
	public static Texture extBusinessCenter28;
	public static Texture subBusinessCenter28;
	public static Texture extCityHall29;
	public static Texture subCityHall29;
	public static Texture extAirport30;
	public static Texture subAirport30;

	/**
	 * Like the seafood and dubai hotel fields, these are never set by loadCommercial; only the
	 * flag branch in loadResidential assigns them.
	 */
	public static Texture castleHotelExt;
	public static Texture castleHotelSub;

	public static Texture extEmpireStateBuilding31;
	public static Texture subEmpireStateBuilding31;
	public static Texture bigBen32;
	public static Texture kremlin33;
	public static Texture templeOfHeaven34;
	public static Texture colosseum35;
	public static Texture eiffelTower36;
	public static Texture extBurjAlArab37;
	public static Texture subBurjAlArab37;

	/**
	 * Assigned only in the flag branch of loadResidential. When substitutes are off they come from
	 * e_dubai_hotel.png and s_dubai_hotel.png.
	 */
	public static Texture dubaiHotelExt;
	public static Texture dubaiHotelSub;

	public static Texture extSolarPowerStation;
	public static Texture subSolarPowerStation;
	public static Texture extZoo;
	public static Texture subZoo;
	public static Texture extWaterpark;
	public static Texture subWaterpark;
	public static Texture extAquarium;
	public static Texture subAquarium;
	public static Texture extDepartmentStore;
	public static Texture subDepartmentStore;
	public static Texture extTradersHotel;
	public static Texture subTradersHotel;
	public static Texture extSportsShop;
	public static Texture subSportsShop;
	public static Texture extSummerHotel;
	public static Texture subSummerHotel;
	/**
	 * Parallel frame arrays: loadCommercial gives both of them length
	 * ResourceManager.windmillCount. Index i in one therefore matches index i in the other, coming
	 * from e_windmill_i.png and s_windmill_i.png.
	 */
	public static Texture[] windmillExtSprites;
	public static Texture[] windmillSubSprites;
	public static Texture extCornerCafe;
	public static Texture subCornerCafe;
	public static Texture extBookStore;
	public static Texture subBookStore;
	public static Texture extClockShop;
	public static Texture subClockShop;
	public static Texture extFlorist;
	public static Texture subFlorist;
	public static Texture extVaseStore;
	public static Texture subVaseStore;
	public static Texture extArcadeGameCity;
	public static Texture subArcadeGameCity;
	public static Texture extBankBuilding;
	public static Texture subBankBuilding;
	public static Texture extFlorenceCathedral;
	public static Texture subFlorenceCathedral;
	public static Texture extExhibitionCenter;
	public static Texture subExhibitionCenter;
	/**
	 * Frame arrays sized from ResourceManager.fountainCount and
	 * ResourceManager.christmasTreeCount. Slot i holds fountain_i.png or christmas_tree_i.png.
	 */
	public static Texture[] fountainSprites;
	public static Texture[] christmasTreeSprites;

	/**
	 * The only public loader; it sets every field in the class, including those filled by the
	 * private loadCommercial it calls. Calling it again reassigns all fields and builds new
	 * arrays, so references saved from an earlier call keep pointing to the old objects.
	 * GameState.useSubstituteTextures is read during the call, so it must hold its intended value
	 * before this runs.
	 */
	public static final void loadResidential() {
		extSmallHouse1 = TextureCache.getTexture("e_small_house_1.png");
		subSmallHouse1 = TextureCache.getTexture("s_small_house_1.png");
		extSimpleHouse2 = TextureCache.getTexture("e_simple_house_2.png");
		subSimpleHouse2 = TextureCache.getTexture("s_simple_house_2.png");
		extYellowHouse3 = TextureCache.getTexture("e_yellow_house_3.png");
		subYellowHouse3 = TextureCache.getTexture("s_yellow_house_3.png");
		extBlueHouse4 = TextureCache.getTexture("e_blue_house_4.png");
		subBlueHouse4 = TextureCache.getTexture("s_blue_house_4.png");
		extRedHouse5 = TextureCache.getTexture("e_red_house_5.png");
		subRedHouse5 = TextureCache.getTexture("s_red_house_5.png");
		extCozyHouse6 = TextureCache.getTexture("e_cozy_house_6.png");
		subCozyHouse6 = TextureCache.getTexture("s_cozy_house_6.png");
		extBigHouse7 = TextureCache.getTexture("e_big_house_7.png");
		subBigHouse7 = TextureCache.getTexture("s_big_house_7.png");
		extBeautifulHouse8 = TextureCache.getTexture("e_beautiful_house_8.png");
		subBeautifulHouse8 = TextureCache.getTexture("s_beautiful_house_8.png");
		extVilla10 = TextureCache.getTexture("e_villa_10.png");
		subVilla10 = TextureCache.getTexture("s_villa_10.png");
		extManor12 = TextureCache.getTexture("e_manor_12.png");
		subManor12 = TextureCache.getTexture("s_manor_12.png");
		extRedApartment8 = TextureCache.getTexture("e_red_apartment_8.png");
		subRedApartment8 = TextureCache.getTexture("s_red_apartment_8.png");
		extBlueApartment9 = TextureCache.getTexture("e_blue_apartment_9.png");
		subBlueApartment9 = TextureCache.getTexture("s_blue_apartment_9.png");
		extWhiteApartment11 = TextureCache
				.getTexture("e_white_apartment_11.png");
		subWhiteApartment11 = TextureCache
				.getTexture("s_white_apartment_11.png");
		extOceanApartment13 = TextureCache
				.getTexture("e_ocean_apartment_13.png");
		subOceanApartment13 = TextureCache
				.getTexture("s_ocean_apartment_13.png");
		extCozyApartment15 = TextureCache.getTexture("e_cozy_apartment_15.png");
		subCozyApartment15 = TextureCache.getTexture("s_cozy_apartment_15.png");
		cornerApartment14 = TextureCache.getTexture("corner_apartment_14.png");
		extSeniorApartment16 = TextureCache
				.getTexture("e_senior_apartment_16.png");
		subSeniorApartment16 = TextureCache
				.getTexture("s_senior_apartment_16.png");
		extSeniorSingleApartment17 = TextureCache
				.getTexture("e_senior_single_apartment_17.png");
		subSeniorSingleApartment17 = TextureCache
				.getTexture("s_senior_single_apartment_17.png");
		extSunrayApartment = TextureCache.getTexture("e_sunray_apartment.png");
		subSunrayApartment = TextureCache.getTexture("s_sunray_apartment.png");

		extSmallVilla = TextureCache.getTexture("e_small_villa.png");
		subSmallVilla = TextureCache.getTexture("s_small_villa.png");
		extNuraiVilla = TextureCache.getTexture("e_nurai_villa.png");
		subNuraiVilla = TextureCache.getTexture("s_nurai_villa.png");
		extFlowerPrincessCastle = TextureCache
				.getTexture("e_flower_princess_castle.png");
		subFlowerPrincessCastle = TextureCache
				.getTexture("s_flower_princess_castle.png");
		extHimejiCastle = TextureCache.getTexture("e_himeji_castle.png");
		subHimejiCastle = TextureCache.getTexture("s_himeji_castle.png");
		extSeaCastle = TextureCache.getTexture("e_sea_castle.png");
		subSeaCastle = TextureCache.getTexture("s_sea_castle.png");

		// market is fetched once and its two variant fields reuse it, so one file backs all three.
		market = TextureCache.getTexture("market.png");
		marketPrimary = market;
		marketSecondary = market;

		tree = TextureCache.getTexture("tree.png");
		grassForum = TextureCache.getTexture("grass_forum.png");
		broadleaf = TextureCache.getTexture("broadleaf.png");
		iwamatsu = TextureCache.getTexture("iwamatsu.png");
		roundBush = TextureCache.getTexture("round_bush.png");
		ovalBush = TextureCache.getTexture("oval_bush.png");
		squareBush = TextureCache.getTexture("square_bush.png");

		greenGrass = TextureCache.getTexture("green_grass.png");
		yellowGrass = TextureCache.getTexture("yellow_grass.png");
		whiteGrass = TextureCache.getTexture("white_grass.png");
		redGrass = TextureCache.getTexture("red_grass.png");
		extGreenParterre = TextureCache.getTexture("e_green_parterre.png");
		subGreenParterre = TextureCache.getTexture("s_green_parterre.png");
		billboard = TextureCache.getTexture("billboard.png");
		extYellowParterre = TextureCache.getTexture("e_yellow_parterre.png");
		subYellowParterre = TextureCache.getTexture("s_yellow_parterre.png");
		extBlueParterre = TextureCache.getTexture("e_blue_parterre.png");
		subBlueParterre = TextureCache.getTexture("s_blue_parterre.png");
		extRedParterre = TextureCache.getTexture("e_red_parterre.png");
		subRedParterre = TextureCache.getTexture("s_red_parterre.png");
		smallTrees = TextureCache.getTexture("small_trees.png");
		spruce = TextureCache.getTexture("spruce.png");
		orangeGrass = TextureCache.getTexture("orange_grass.png");
		roseGrass = TextureCache.getTexture("rose_grass.png");
		purpleGrass = TextureCache.getTexture("purple_grass.png");
		blueGrass = TextureCache.getTexture("blue_grass.png");

		smallParterre = TextureCache.getTexture("small_parterre.png");

		extArbor = TextureCache.getTexture("e_arbor.png");
		subArbor = TextureCache.getTexture("s_arbor.png");

		extSmallPark = TextureCache.getTexture("e_small_park.png");
		subSmallPark = TextureCache.getTexture("s_small_park.png");
		extSwimPool = TextureCache.getTexture("e_swim_pool.png");
		subSwimPool = TextureCache.getTexture("s_swim_pool.png");
		extBasketballCourt = TextureCache.getTexture("e_basketball_court.png");
		subBasketballCourt = TextureCache.getTexture("s_basketball_court.png");
		extTennisCourt = TextureCache.getTexture("e_tennis_court.png");
		subTennisCourt = TextureCache.getTexture("s_tennis_court.png");
		extCarPark = TextureCache.getTexture("e_car_park.png");
		subCarPark = TextureCache.getTexture("s_car_park.png");
		extPark = TextureCache.getTexture("e_park.png");
		subPark = TextureCache.getTexture("s_park.png");
		extArch = TextureCache.getTexture("e_arch.png");
		subArch = TextureCache.getTexture("s_arch.png");
		extStatueOfLiberty = TextureCache
				.getTexture("e_statue_of_liberty.png");
		subStatueOfLiberty = TextureCache
				.getTexture("s_statue_of_liberty.png");
		extSnowman = TextureCache.getTexture("e_snowman.png");
		subSnowman = TextureCache.getTexture("s_snowman.png");
		santaClaus = TextureCache.getTexture("santa_claus.png");
		extFerrisWheel = TextureCache.getTexture("e_ferris_wheel.png");
		subFerrisWheel = TextureCache.getTexture("s_ferris_wheel.png");
		extStatue = TextureCache.getTexture("e_statue.png");
		subStatue = TextureCache.getTexture("s_statue.png");

		// The array length and the loop bound both come from ResourceManager.fountainCount. For
		// example, a count of 3 makes a length-3 array filled from fountain_0.png, fountain_1.png
		// and fountain_2.png. A count of 0 gives an empty array with no lookups, and a negative
		// count makes the allocation throw NegativeArraySizeException before any frame loads.
		fountainSprites = new Texture[ResourceManager.fountainCount];
		for (int i = 0; i < ResourceManager.fountainCount; i++) {
			fountainSprites[i] = TextureCache.getTexture("fountain_" + i
					+ ".png");
		}

		// Same pattern as the fountain frames, driven by christmasTreeCount. For example, a count
		// of 2 loads christmas_tree_0.png into slot 0 and christmas_tree_1.png into slot 1.
		christmasTreeSprites = new Texture[ResourceManager.christmasTreeCount];
		for (int i = 0; i < ResourceManager.christmasTreeCount; i++) {
			christmasTreeSprites[i] = TextureCache.getTexture("christmas_tree_"
					+ i + ".png");
		}

		// Runs before the flag branch, so every commercial field is set whichever way the flag
		// goes. The branch reads only castle fields loaded earlier in this method, never a field
		// set by loadCommercial.
		loadCommercial();

		// The flag is read once, here. Changing GameState.useSubstituteTextures afterwards leaves
		// these seven fields as they are until loadResidential runs again. With the flag off,
		// seven more files are fetched; with it on, no file is fetched and the fields share
		// textures that are already loaded.
		if (!GameState.useSubstituteTextures) {
			seafoodHouseExt = TextureCache.getTexture("e_seafood_house.png");
			seafoodHouseSub = TextureCache.getTexture("s_seafood_house.png");
			dubaiHotelExt = TextureCache.getTexture("e_dubai_hotel.png");
			dubaiHotelSub = TextureCache.getTexture("s_dubai_hotel.png");
			castleHotelExt = TextureCache.getTexture("e_castle_hotel.png");
			castleHotelSub = TextureCache.getTexture("s_castle_hotel.png");
			powerStation = TextureCache.getTexture("power_station.png");
		} else {
			// reuse already loaded textures instead of loading these sprites
			seafoodHouseExt = extHimejiCastle;
			// The ext and sub fields end up referring to one texture.
			seafoodHouseSub = extHimejiCastle;

			// All four dubai and castle hotel fields share extSeaCastle, so they all draw the
			// same image.
			dubaiHotelExt = extSeaCastle;
			dubaiHotelSub = extSeaCastle;

			castleHotelExt = extSeaCastle;
			castleHotelSub = extSeaCastle;

			// Unlike the fields above, this takes the sub texture, subHimejiCastle, rather than an
			// ext one.
			powerStation = subHimejiCastle;
		}

	}

	/**
	 * Private and called only from loadResidential, so its fields stay null if loadResidential
	 * never ran. No statement here reads a field set elsewhere, so its fetches can be reordered
	 * freely, unlike the flag branch in loadResidential.
	 */
	private static void loadCommercial() {

		extSmallStore1 = TextureCache.getTexture("e_small_store_1.png");
		subSmallStore1 = TextureCache.getTexture("s_small_store_1.png");
		extNewsstand2 = TextureCache.getTexture("e_newsstand_2.png");
		subNewsstand2 = TextureCache.getTexture("s_newsstand_2.png");
		// The cafe, bar, gas station and library fields are declared apart from their neighbours
		// in the field list, but this method is where they are set.
		extCafe3 = TextureCache.getTexture("e_cafe_3.png");
		subCafe3 = TextureCache.getTexture("s_cafe_3.png");
		extStore4 = TextureCache.getTexture("e_store_4.png");
		subStore4 = TextureCache.getTexture("s_store_4.png");
		extChineseRestaurant5 = TextureCache
				.getTexture("e_chinese_restaurant_5.png");
		subChineseRestaurant5 = TextureCache
				.getTexture("s_chinese_restaurant_5.png");
		extBarbershop7 = TextureCache.getTexture("e_barbershop_7.png");
		subBarbershop7 = TextureCache.getTexture("s_barbershop_7.png");
		extBar8 = TextureCache.getTexture("e_bar_8.png");
		subBar8 = TextureCache.getTexture("s_bar_8.png");
		extGasStation9 = TextureCache.getTexture("e_gas_station_9.png");
		subGasStation9 = TextureCache.getTexture("s_gas_station_9.png");
		extLibrary10 = TextureCache.getTexture("e_library_10.png");
		subLibrary10 = TextureCache.getTexture("s_library_10.png");
		extBikiniStore11 = TextureCache.getTexture("e_bikini_store_11.png");
		subBikiniStore11 = TextureCache.getTexture("s_bikini_store_11.png");
		extSubwayStation12 = TextureCache.getTexture("e_subway_station_12.png");
		subSubwayStation12 = TextureCache.getTexture("s_subway_station_12.png");
		extFireStation13 = TextureCache.getTexture("e_fire_station_13.png");
		subFireStation13 = TextureCache.getTexture("s_fire_station_13.png");

		extPoliceStation14 = TextureCache.getTexture("e_police_station_14.png");
		subPoliceStation14 = TextureCache.getTexture("s_police_station_14.png");
		extEmergencyCenter15 = TextureCache
				.getTexture("e_emergency_center_15.png");
		subEmergencyCenter15 = TextureCache
				.getTexture("s_emergency_center_15.png");
		extSupermarket16 = TextureCache.getTexture("e_supermarket_16.png");
		subSupermarket16 = TextureCache.getTexture("s_supermarket_16.png");

		extMall17 = TextureCache.getTexture("e_mall_17.png");
		subMall17 = TextureCache.getTexture("s_mall_17.png");
		extNewspaper18 = TextureCache.getTexture("e_newspaper_18.png");
		subNewspaper18 = TextureCache.getTexture("s_newspaper_18.png");

		extSchool19 = TextureCache.getTexture("e_shool_19.png");
		subSchool19 = TextureCache.getTexture("s_school_19.png");
		// stadium20 and institute26 are single textures with no sub counterpart, unlike the pairs
		// around them.
		stadium20 = TextureCache.getTexture("stadium_20.png");

		extOffice21 = TextureCache.getTexture("e_office_21.png");
		subOffice21 = TextureCache.getTexture("s_office_21.png");
		extHospital22 = TextureCache.getTexture("e_hospital_22.png");
		subHospital22 = TextureCache.getTexture("s_hospital_22.png");
		extSeniorOffice23 = TextureCache.getTexture("e_senior_office_23.png");
		subSeniorOffice23 = TextureCache.getTexture("s_senior_office_23.png");
		extBank24 = TextureCache.getTexture("e_bank_24.png");
		subBank24 = TextureCache.getTexture("s_bank_24.png");
		extHotel25 = TextureCache.getTexture("e_hotel_25.png");
		subHotel25 = TextureCache.getTexture("s_hotel_25.png");
		institute26 = TextureCache.getTexture("institute_26.png");

		extSeniorHotel27 = TextureCache.getTexture("e_senior_hotel_27.png");
		subSeniorHotel27 = TextureCache.getTexture("s_senior_hotel_27.png");
		extBusinessCenter28 = TextureCache
				.getTexture("e_business_center_28.png");
		subBusinessCenter28 = TextureCache
				.getTexture("s_business_center_28.png");
		extCityHall29 = TextureCache.getTexture("e_city_hall_29.png");
		subCityHall29 = TextureCache.getTexture("s_city_hall_29.png");
		extAirport30 = TextureCache.getTexture("e_airport_30.png");
		subAirport30 = TextureCache.getTexture("s_airport_30.png");

		extEmpireStateBuilding31 = TextureCache
				.getTexture("e_empire_state_building_31.png");
		subEmpireStateBuilding31 = TextureCache
				.getTexture("s_empire_state_building_31.png");
		// bigBen32 through eiffelTower36 are single textures. Only the Empire State Building and
		// Burj Al Arab entries in this group have ext/sub pairs.
		bigBen32 = TextureCache.getTexture("big_ben_32.png");
		kremlin33 = TextureCache.getTexture("kremlin_33.png");
		templeOfHeaven34 = TextureCache.getTexture("temple_of_heaven_34.png");
		colosseum35 = TextureCache.getTexture("colosseum_35.png");
		eiffelTower36 = TextureCache.getTexture("eiffel_tower_36.png");
		extBurjAlArab37 = TextureCache.getTexture("e_burj_al_arab_37.png");
		subBurjAlArab37 = TextureCache.getTexture("s_burj_al_arab_37.png");

		extSolarPowerStation = TextureCache
				.getTexture("e_solar_power_station.png");
		subSolarPowerStation = TextureCache
				.getTexture("s_solar_power_station.png");

		extZoo = TextureCache.getTexture("e_zoo.png");
		subZoo = TextureCache.getTexture("s_zoo.png");

		extWaterpark = TextureCache.getTexture("e_waterpark.png");
		subWaterpark = TextureCache.getTexture("s_waterpark.png");

		extAquarium = TextureCache.getTexture("e_aquarium.png");
		subAquarium = TextureCache.getTexture("s_aquarium.png");

		extDepartmentStore = TextureCache.getTexture("e_department_store.png");
		subDepartmentStore = TextureCache.getTexture("s_department_store.png");

		extTradersHotel = TextureCache.getTexture("e_traders_hotel.png");
		subTradersHotel = TextureCache.getTexture("s_traders_hotel.png");

		extSportsShop = TextureCache.getTexture("e_sports_shop.png");
		subSportsShop = TextureCache.getTexture("s_sports_shop.png");

		extSummerHotel = TextureCache.getTexture("e_summer_hotel.png");
		subSummerHotel = TextureCache.getTexture("s_summer_hotel.png");

		// Both windmill arrays take their length and loop bound from
		// ResourceManager.windmillCount, so they stay the same size. For example, a count of 4
		// loads e_windmill_0.png to e_windmill_3.png here and s_windmill_0.png to s_windmill_3.png
		// below.
		windmillExtSprites = new Texture[ResourceManager.windmillCount];
		for (int i = 0; i < ResourceManager.windmillCount; i++) {
			windmillExtSprites[i] = TextureCache.getTexture("e_windmill_" + i
					+ ".png");
		}

		// Allocated separately from windmillExtSprites, so the two arrays are distinct objects
		// even though they share a length.
		windmillSubSprites = new Texture[ResourceManager.windmillCount];
		for (int i = 0; i < ResourceManager.windmillCount; i++) {
			windmillSubSprites[i] = TextureCache.getTexture("s_windmill_" + i
					+ ".png");
		}

		extCornerCafe = TextureCache.getTexture("e_corner_cafe.png");
		subCornerCafe = TextureCache.getTexture("s_corner_cafe.png");

		extBookStore = TextureCache.getTexture("e_book_store.png");
		subBookStore = TextureCache.getTexture("s_book_store.png");

		extClockShop = TextureCache.getTexture("e_clock_shop.png");
		subClockShop = TextureCache.getTexture("s_clock_shop.png");

		extFlorist = TextureCache.getTexture("e_florist.png");
		subFlorist = TextureCache.getTexture("s_florist.png");

		extVaseStore = TextureCache.getTexture("e_vase_store.png");
		subVaseStore = TextureCache.getTexture("s_vase_store.png");
		
		// The remaining pairs follow the same e_/s_ naming, and each field is assigned once per
		// loadCommercial call.
		extArcadeGameCity = TextureCache.getTexture("e_arcade_game_city.png");
		subArcadeGameCity = TextureCache.getTexture("s_arcade_game_city.png");
		
		extBankBuilding = TextureCache.getTexture("e_bank_building.png");
		subBankBuilding = TextureCache.getTexture("s_bank_building.png");
		
		extFlorenceCathedral = TextureCache.getTexture("e_florence_cathedral.png");
		subFlorenceCathedral = TextureCache.getTexture("s_florence_cathedral.png");
		
		extExhibitionCenter = TextureCache.getTexture("e_exhibition_center.png");
		subExhibitionCenter = TextureCache.getTexture("s_exhibition_center.png");


	}

}
