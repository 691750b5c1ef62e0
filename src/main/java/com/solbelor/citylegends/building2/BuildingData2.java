/*
 * Fills three tables that share one building index: a pair of sprites per building in
 * buildingInfo, a name string resource in column 0 of GameTables.districtStats, and a scaled icon
 * in icons. Loading the class only sizes the arrays and computes lastIndex; nothing is filled
 * until initTables runs. initTables writes the sprite block first, then the names, then the icons,
 * and each icon is built from the same BuildingSprites field stored in column 1 of its
 * buildingInfo row. The icon block reads BuildingSprites directly rather than buildingInfo, so the
 * two blocks agree only while both name the same field for an index.
 */
package com.solbelor.citylegends.building2;

import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.helper.TextureScaler;
import com.solbelor.citylegends.resource.BuildingSprites;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;

/**
 * All members are static and no instance state exists, so every table here is shared program wide
 * through the class itself, and a second call to initTables overwrites the same slots rather than
 * making new tables.
 */
public final class BuildingData2
{

    public static Object[] extraNames;

    /**
     * This sets the length of buildingInfo and icons and the range of rows that initTables
     * fills. To add a building, raise this value and add an entry under the new index in each of
     * the three blocks of initTables: the sprites, the name and the icon.
     */
    public static int    buildingCount = 57;
    /**
     * These are the width and height, in that order, passed to fitTexture for every icon. They are
     * read when initTables runs. A change made before that call sizes all 57 icons, and a change
     * made afterwards has no effect on icons that were already built.
     */
    public static int[]  iconSize      = { 120, 120 };

    /**
     * This is computed once, when the class is initialised, and gives 56. buildingCount is not
     * final, so assigning it later changes neither lastIndex nor the lengths of buildingInfo and
     * icons, which stay at 57. Java does not allow a static initialiser to read a static field
     * declared below it by simple name, so buildingCount has to stay declared above this line and
     * above the arrays.
     */
    public static final int lastIndex     = buildingCount - 1;

    // Per building: [0] = sub sprite, [1] = exterior sprite
    public static Object[][] buildingInfo = new Object[buildingCount][2];

    /**
     * Slot i holds the icon for building i and stays null until initTables stores it. Its length
     * is fixed at 57 when the class loads, so every icon index must lie in 0 to 56.
     */
    public static Texture[] icons               = new Texture[buildingCount];

    /**
     * Fills the building sprite table, the building name resources and the
     * scaled icon textures.
     */
    public static void initTables()
    {
        // The index is the building id shared by buildingInfo, GameTables.districtStats and
        // icons. Index 36, for example, holds the seafood house sprite pair, the seafood house
        // name and the icon made from seafoodHouseExt. The indices are assigned out of order, but
        // every index from 0 to 56 gets a column 1 sprite. The BuildingSprites fields are read at
        // the moment each line runs, so they must be loaded before initTables is called. A later
        // change to those fields does not show up in these tables.
        buildingInfo[0][0] = BuildingSprites.subSmallStore1;
        buildingInfo[0][1] = BuildingSprites.extSmallStore1;

        // The sprite fields carry a number one or two above the row they go into, such as extCafe3
        // at index 2 and extBar8 at index 6, so that number cannot be used as the index; only the
        // number in brackets places a building.
        buildingInfo[2][0] = BuildingSprites.subCafe3;
        buildingInfo[2][1] = BuildingSprites.extCafe3;

        buildingInfo[3][0] = BuildingSprites.subStore4;
        buildingInfo[3][1] = BuildingSprites.extStore4;

        buildingInfo[4][0] = BuildingSprites.subChineseRestaurant5;
        buildingInfo[4][1] = BuildingSprites.extChineseRestaurant5;

        buildingInfo[6][0] = BuildingSprites.subBar8;
        buildingInfo[6][1] = BuildingSprites.extBar8;

        // Index 36 is stored between rows 6 and 8. Each store touches only its own row, so the
        // order of the blocks has no effect on the finished table. Rows 36 to 39 use fields named
        // without a trailing number.
        buildingInfo[36][0] = BuildingSprites.seafoodHouseSub;
        buildingInfo[36][1] = BuildingSprites.seafoodHouseExt;

        // Column 1 is written before column 0 here, as at index 14. Neither store reads the other,
        // so the order within a pair does not matter.
        buildingInfo[8][1] = BuildingSprites.extLibrary10;
        buildingInfo[8][0] = BuildingSprites.subLibrary10;

        buildingInfo[9][0] = BuildingSprites.subBikiniStore11;
        buildingInfo[9][1] = BuildingSprites.extBikiniStore11;

        buildingInfo[11][0] = BuildingSprites.subFireStation13;
        buildingInfo[11][1] = BuildingSprites.extFireStation13;

        buildingInfo[12][0] = BuildingSprites.subPoliceStation14;
        buildingInfo[12][1] = BuildingSprites.extPoliceStation14;

        buildingInfo[14][1] = BuildingSprites.extSupermarket16;
        buildingInfo[14][0] = BuildingSprites.subSupermarket16;

        buildingInfo[15][0] = BuildingSprites.subMall17;
        buildingInfo[15][1] = BuildingSprites.extMall17;

        buildingInfo[17][0] = BuildingSprites.subSchool19;
        buildingInfo[17][1] = BuildingSprites.extSchool19;

        // Only column 1 is set for index 18, so buildingInfo[18][0] keeps the null it got when the
        // array was created. Rows 24, 30 to 34 and 37 are the same, and any reader of column 0
        // must allow null for those rows.
        buildingInfo[18][1] = BuildingSprites.stadium20;

        buildingInfo[20][0] = BuildingSprites.subHospital22;
        buildingInfo[20][1] = BuildingSprites.extHospital22;

        buildingInfo[22][0] = BuildingSprites.subBank24;
        buildingInfo[22][1] = BuildingSprites.extBank24;

        // Index 37 has a single sprite, like 18 and 24. Its column 0 stays null, but it still gets
        // a name row and an icon below.
        buildingInfo[37][1] = BuildingSprites.powerStation;

        buildingInfo[23][0] = BuildingSprites.subHotel25;
        buildingInfo[23][1] = BuildingSprites.extHotel25;

        buildingInfo[24][1] = BuildingSprites.institute26;

        buildingInfo[25][0] = BuildingSprites.subSeniorHotel27;
        buildingInfo[25][1] = BuildingSprites.extSeniorHotel27;

        buildingInfo[27][0] = BuildingSprites.subCityHall29;
        buildingInfo[27][1] = BuildingSprites.extCityHall29;

        buildingInfo[28][0] = BuildingSprites.subAirport30;
        buildingInfo[28][1] = BuildingSprites.extAirport30;

        // Index 38 is stored after 28 and before the block that fills the skipped low indices, so
        // by this point rows 0 to 28 still have gaps at 1, 5, 7, 10, 13, 16, 19, 21 and 26.
        buildingInfo[38][0] = BuildingSprites.castleHotelSub;
        buildingInfo[38][1] = BuildingSprites.castleHotelExt;
        
        // The stores from here fill the indices skipped above. After them, every row from 0 to 56
        // has a column 1 sprite.
        buildingInfo[1][0] = BuildingSprites.subNewsstand2;
        buildingInfo[1][1] = BuildingSprites.extNewsstand2;

        buildingInfo[5][0] = BuildingSprites.subBarbershop7;
        buildingInfo[5][1] = BuildingSprites.extBarbershop7;

        buildingInfo[7][0] = BuildingSprites.subGasStation9;
        buildingInfo[7][1] = BuildingSprites.extGasStation9;

        buildingInfo[10][0] = BuildingSprites.subSubwayStation12;
        buildingInfo[10][1] = BuildingSprites.extSubwayStation12;

        buildingInfo[13][0] = BuildingSprites.subEmergencyCenter15;
        buildingInfo[13][1] = BuildingSprites.extEmergencyCenter15;

        buildingInfo[16][0] = BuildingSprites.subNewspaper18;
        buildingInfo[16][1] = BuildingSprites.extNewspaper18;

        buildingInfo[19][0] = BuildingSprites.subOffice21;
        buildingInfo[19][1] = BuildingSprites.extOffice21;

        buildingInfo[21][0] = BuildingSprites.subSeniorOffice23;
        buildingInfo[21][1] = BuildingSprites.extSeniorOffice23;

        buildingInfo[26][0] = BuildingSprites.subBusinessCenter28;
        buildingInfo[26][1] = BuildingSprites.extBusinessCenter28;

        buildingInfo[29][0] = BuildingSprites.subEmpireStateBuilding31;
        buildingInfo[29][1] = BuildingSprites.extEmpireStateBuilding31;

        // Rows 30 to 34 each get one sprite, in column 1. The same field goes into icons at that
        // index, so the icon and the exterior entry match for these rows too.
        buildingInfo[30][1] = BuildingSprites.bigBen32;

        buildingInfo[31][1] = BuildingSprites.kremlin33;

        buildingInfo[32][1] = BuildingSprites.templeOfHeaven34;

        buildingInfo[33][1] = BuildingSprites.colosseum35;

        buildingInfo[34][1] = BuildingSprites.eiffelTower36;

        buildingInfo[35][0] = BuildingSprites.subBurjAlArab37;
        buildingInfo[35][1] = BuildingSprites.extBurjAlArab37;

        buildingInfo[39][0] = BuildingSprites.dubaiHotelSub;
        buildingInfo[39][1] = BuildingSprites.dubaiHotelExt;

        // Indices 40 to 56 follow in plain ascending order, each with both columns. Storing past
        // 56 throws ArrayIndexOutOfBoundsException because the array length was fixed at class
        // load.
        buildingInfo[40][0] = BuildingSprites.subSolarPowerStation;
        buildingInfo[40][1] = BuildingSprites.extSolarPowerStation;

        buildingInfo[41][0] = BuildingSprites.subZoo;
        buildingInfo[41][1] = BuildingSprites.extZoo;

        buildingInfo[42][0] = BuildingSprites.subWaterpark;
        buildingInfo[42][1] = BuildingSprites.extWaterpark;

        buildingInfo[43][0] = BuildingSprites.subAquarium;
        buildingInfo[43][1] = BuildingSprites.extAquarium;

        buildingInfo[44][0] = BuildingSprites.subDepartmentStore;
        buildingInfo[44][1] = BuildingSprites.extDepartmentStore;

        buildingInfo[45][0] = BuildingSprites.subSportsShop;
        buildingInfo[45][1] = BuildingSprites.extSportsShop;
        
        buildingInfo[46][0] = BuildingSprites.subTradersHotel;
        buildingInfo[46][1] = BuildingSprites.extTradersHotel;
        
        buildingInfo[47][0] = BuildingSprites.subSummerHotel;
        buildingInfo[47][1] = BuildingSprites.extSummerHotel;
        
        buildingInfo[48][0] = BuildingSprites.subCornerCafe;
        buildingInfo[48][1] = BuildingSprites.extCornerCafe;
        
        buildingInfo[49][0] = BuildingSprites.subBookStore;
        buildingInfo[49][1] = BuildingSprites.extBookStore;
        
        buildingInfo[50][0] = BuildingSprites.subClockShop;
        buildingInfo[50][1] = BuildingSprites.extClockShop;
        
        buildingInfo[51][0] = BuildingSprites.subFlorist;
        buildingInfo[51][1] = BuildingSprites.extFlorist;
        
        buildingInfo[52][0] = BuildingSprites.subVaseStore;
        buildingInfo[52][1] = BuildingSprites.extVaseStore;
        
        buildingInfo[53][0] = BuildingSprites.subArcadeGameCity;
        buildingInfo[53][1] = BuildingSprites.extArcadeGameCity;
        
        // Index 54 is a separate row from index 22, which also holds a bank sprite pair. Each row
        // gets its own name resource and icon, so the two are told apart only by index.
        buildingInfo[54][0] = BuildingSprites.subBankBuilding;
        buildingInfo[54][1] = BuildingSprites.extBankBuilding;
        
        buildingInfo[55][0] = BuildingSprites.subFlorenceCathedral;
        buildingInfo[55][1] = BuildingSprites.extFlorenceCathedral;
        
        // Index 56 equals lastIndex and is the last row buildingInfo can hold.
        buildingInfo[56][0] = BuildingSprites.subExhibitionCenter;
        buildingInfo[56][1] = BuildingSprites.extExhibitionCenter;

        // Each of these stores a building name string resource in column 0 of a table that
        // GameTables owns, under the same building index used by buildingInfo and icons.
        // GameTables.districtStats must already have at least buildingCount rows, each a non-null
        // array, before initTables runs, or these stores throw.
        GameTables.districtStats[0][0] = R.string.bn_small_store;
        // The name stores run in a different order from the sprite stores, for example 16 after 19
        // further down. Since each store writes a different row, only the bracketed index decides
        // which building a name belongs to.
        GameTables.districtStats[2][0] = R.string.bn_cafe;
        GameTables.districtStats[3][0] = R.string.bn_store;
        GameTables.districtStats[4][0] = R.string.bn_chinese_restaurant;
        GameTables.districtStats[6][0] = R.string.bn_bar;

        GameTables.districtStats[8][0] = R.string.bn_library;

        GameTables.districtStats[9][0] = R.string.bn_bikini_store;

        GameTables.districtStats[11][0] = R.string.bn_fire_station;

        GameTables.districtStats[12][0] = R.string.bn_police_station;

        GameTables.districtStats[14][0] = R.string.bn_supermarket;
        // Rows 14 to 28 here include 18 and 24, which have no sub sprite. They still get a name
        // like every other row.
        GameTables.districtStats[15][0] = R.string.bn_mall;
        GameTables.districtStats[17][0] = R.string.bn_school;
        GameTables.districtStats[18][0] = R.string.bn_stadium;
        GameTables.districtStats[20][0] = R.string.bn_hospital;
        GameTables.districtStats[22][0] = R.string.bn_bank;
        GameTables.districtStats[23][0] = R.string.bn_hotel;
        GameTables.districtStats[24][0] = R.string.bn_research_institute;
        GameTables.districtStats[25][0] = R.string.bn_senior_hotel;
        GameTables.districtStats[27][0] = R.string.bn_city_hall;
        GameTables.districtStats[28][0] = R.string.bn_airport;

        GameTables.districtStats[1][0] = R.string.bn_newsstand;
        GameTables.districtStats[5][0] = R.string.bn_barbershop;
        GameTables.districtStats[7][0] = R.string.bn_gas_station;
        GameTables.districtStats[10][0] = R.string.bn_subway_station;
        GameTables.districtStats[13][0] = R.string.bn_emergency_center;
        GameTables.districtStats[19][0] = R.string.bn_office;
        // Row 16 is written after row 19; swapping them would change nothing.
        GameTables.districtStats[16][0] = R.string.bn_newspaper;
        GameTables.districtStats[21][0] = R.string.bn_senior_office;
        GameTables.districtStats[26][0] = R.string.bn_business_center;
        GameTables.districtStats[29][0] = R.string.bn_empire_state_building;

        GameTables.districtStats[30][0] = R.string.bn_big_ben;
        GameTables.districtStats[31][0] = R.string.bn_kremlin;
        GameTables.districtStats[32][0] = R.string.bn_temple_of_heaven;
        GameTables.districtStats[33][0] = R.string.bn_colosseum;
        GameTables.districtStats[34][0] = R.string.bn_eiffel_tower;
        GameTables.districtStats[35][0] = R.string.bn_burj_al_arab;
        // Rows 36, 37 and 38 are in index order here, unlike the sprite block where they sat among
        // lower rows. The row number still matches the sprites, so index 36 pairs the seafood
        // house name with seafoodHouseSub and seafoodHouseExt.
        GameTables.districtStats[36][0] = R.string.bn_seafood_house;
        GameTables.districtStats[37][0] = R.string.bn_power_station;
        GameTables.districtStats[38][0] = R.string.bn_castle_hotel;
        GameTables.districtStats[39][0] = R.string.bn_dubai_hotel;
        GameTables.districtStats[40][0] = R.string.bn_solar_power_station;
        GameTables.districtStats[41][0] = R.string.bn_zoo;
        GameTables.districtStats[42][0] = R.string.bn_waterpark;
        GameTables.districtStats[43][0] = R.string.bn_aquarium;
        GameTables.districtStats[44][0] = R.string.bn_department_store;
        GameTables.districtStats[45][0] = R.string.bn_sports_shop;
        GameTables.districtStats[46][0] = R.string.bn_traders_hotel;
        GameTables.districtStats[47][0] = R.string.bn_summer_hotel;
        GameTables.districtStats[48][0] = R.string.bn_corner_cafe;
        GameTables.districtStats[49][0] = R.string.bn_book_store;
        GameTables.districtStats[50][0] = R.string.bn_clock_shop;
        GameTables.districtStats[51][0] = R.string.bn_florist;
        GameTables.districtStats[52][0] = R.string.bn_vase_store;
        GameTables.districtStats[53][0] = R.string.bn_arcade_game_city;
        GameTables.districtStats[54][0] = R.string.bn_bank_building;
        GameTables.districtStats[55][0] = R.string.bn_florence_cathedral;
        // Row 56 is the last name. If districtStats has fewer than 57 rows, this or an earlier
        // store throws before any icon is built.
        GameTables.districtStats[56][0] = R.string.bn_exhibition_center;

        // The icons are built only after the sprites and names are in place. If a fitTexture call
        // throws, the two earlier tables stay filled, and the icon slots from the failing one on
        // keep what they held before the call. Each call fetches TextureScaler.getInstance() again
        // and reads both iconSize entries again, so with the default {120, 120} every call below
        // passes 120 and 120.
        icons[0] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSmallStore1, iconSize[0], iconSize[1]);

        icons[2] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extCafe3, iconSize[0], iconSize[1]);
        icons[3] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extStore4, iconSize[0], iconSize[1]);
        icons[4] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extChineseRestaurant5, iconSize[0],
                iconSize[1]);
        icons[6] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBar8, iconSize[0], iconSize[1]);
        // Icon 36 is made from seafoodHouseExt, the same field stored in buildingInfo[36][1]. A
        // sprite changed in the sprite block must also be changed here, because this block does
        // not read buildingInfo.
        icons[36] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.seafoodHouseExt, iconSize[0], iconSize[1]);
        icons[8] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extLibrary10, iconSize[0], iconSize[1]);
        icons[9] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBikiniStore11, iconSize[0], iconSize[1]);

        icons[11] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extFireStation13, iconSize[0], iconSize[1]);

        icons[12] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extPoliceStation14, iconSize[0], iconSize[1]);

        icons[14] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSupermarket16, iconSize[0], iconSize[1]);

        icons[15] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extMall17, iconSize[0], iconSize[1]);

        icons[17] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSchool19, iconSize[0], iconSize[1]);

        // A row without a sub sprite still gets an icon, built from its only sprite. Here that is
        // stadium20, which is also buildingInfo[18][1].
        icons[18] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.stadium20, iconSize[0], iconSize[1]);

        icons[20] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extHospital22, iconSize[0], iconSize[1]);

        icons[22] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBank24, iconSize[0], iconSize[1]);

        // Icon 37 comes from powerStation, the single sprite of that row. It sits between 22 and
        // 23 in the same place as in the sprite block.
        icons[37] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.powerStation, iconSize[0], iconSize[1]);

        icons[23] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extHotel25, iconSize[0], iconSize[1]);

        icons[24] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.institute26, iconSize[0], iconSize[1]);

        icons[25] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSeniorHotel27, iconSize[0], iconSize[1]);

        icons[27] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extCityHall29, iconSize[0], iconSize[1]);
        // After icon 28, slots 1, 5, 7, 10, 13, 16, 19, 21, 26 and 29 to 35 are still unfilled by
        // this call. The stores that follow supply them.
        icons[28] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extAirport30, iconSize[0], iconSize[1]);

        icons[38] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.castleHotelExt, iconSize[0], iconSize[1]);
        
        // This store is split across three lines only for layout. It passes the same three
        // arguments as the others: the exterior sprite, then width and height from iconSize.
        icons[1] = TextureScaler.getInstance()
                .fitTexture(BuildingSprites.extNewsstand2, iconSize[0],
                        iconSize[1]);

        icons[5] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBarbershop7, iconSize[0], iconSize[1]);

        icons[7] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extGasStation9, iconSize[0], iconSize[1]);

        icons[10] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSubwayStation12, iconSize[0], iconSize[1]);

        icons[13] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extEmergencyCenter15, iconSize[0], iconSize[1]);

        icons[16] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extNewspaper18, iconSize[0], iconSize[1]);

        icons[19] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extOffice21, iconSize[0], iconSize[1]);

        icons[21] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSeniorOffice23, iconSize[0], iconSize[1]);

        icons[26] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBusinessCenter28, iconSize[0], iconSize[1]);

        icons[29] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extEmpireStateBuilding31, iconSize[0], iconSize[1]);

        // Icons 30 to 34 use the single sprites of the rows that have no sub sprite, in index
        // order.
        icons[30] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.bigBen32, iconSize[0], iconSize[1]);

        icons[31] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.kremlin33, iconSize[0], iconSize[1]);

        icons[32] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.templeOfHeaven34, iconSize[0], iconSize[1]);

        icons[33] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.colosseum35, iconSize[0], iconSize[1]);

        icons[34] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.eiffelTower36, iconSize[0], iconSize[1]);

        icons[35] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBurjAlArab37, iconSize[0], iconSize[1]);
        
        // Icon 39 uses dubaiHotelExt, matching buildingInfo[39][1]. From here to 56 the block runs
        // in ascending order, like the sprite and name blocks.
        icons[39] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.dubaiHotelExt, iconSize[0], iconSize[1]);

        icons[40] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSolarPowerStation, iconSize[0], iconSize[1]);

        icons[41] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extZoo, iconSize[0], iconSize[1]);

        icons[42] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extWaterpark, iconSize[0], iconSize[1]);

        icons[43] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extAquarium, iconSize[0], iconSize[1]);
        
        icons[44] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extDepartmentStore, iconSize[0], iconSize[1]);

        icons[45] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSportsShop, iconSize[0], iconSize[1]);
        
        icons[46] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extTradersHotel, iconSize[0], iconSize[1]);
        
        icons[47] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extSummerHotel, iconSize[0], iconSize[1]);
        
        icons[48] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extCornerCafe, iconSize[0], iconSize[1]);
        
        icons[49] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBookStore, iconSize[0], iconSize[1]);
        
        icons[50] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extClockShop, iconSize[0], iconSize[1]);
        
        icons[51] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extFlorist, iconSize[0], iconSize[1]);
        
        icons[52] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extVaseStore, iconSize[0], iconSize[1]);
        
        icons[53] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extArcadeGameCity, iconSize[0], iconSize[1]);
        
        icons[54] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extBankBuilding, iconSize[0], iconSize[1]);
        
        icons[55] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extFlorenceCathedral, iconSize[0], iconSize[1]);
        
        // Icon 56 is the last slot. Once it is stored, every slot from 0 to 56 holds whatever
        // fitTexture returned for the exterior sprite of that building.
        icons[56] = TextureScaler.getInstance().fitTexture(
                BuildingSprites.extExhibitionCenter, iconSize[0], iconSize[1]);
    }
}
