/*
 * Builds lookup data for the house kinds in one pass. populate writes two sprite references into
 * each row of textures, then scales each row's exterior-slot sprite into a 120 by 120 icon through
 * the TextureScaler singleton, then stores each kind's name string id in GameTables.buildingStats.
 * Rows are filled by index, not by line order, so rows 8 to 12 appear out of sequence without
 * changing the result. The arrays are allocated when the class loads, and populate only overwrites
 * their slots, so calling it again gives the same contents.
 */
package com.solbelor.citylegends.building2;

import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.helper.TextureScaler;
import com.solbelor.citylegends.resource.BuildingSprites;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;

/**
 * Static table of 24 house kinds. One index picks the same building in textures, icons and the
 * name column of GameTables.buildingStats.
 */
public final class HouseTable
{
    /**
     * Width, then height, in pixels, handed to fitTexture for every icon; changing it affects only
     * icons built by later populate calls.
     */
    public static int[]             iconSize   = new int[] { 120, 120 };

    /**
     * Read once, when the class initializes, to size icons and textures and to compute maxIndex;
     * assigning it later leaves those three unchanged.
     */
    public static int               houseCount = 24;

    public static Texture[]         icons      = new Texture[houseCount];
    /**
     * Highest valid row: 23 for 24 houses, fixed at class load.
     */
    public static final int         maxIndex   = houseCount - 1;
    /**
     * Left at its default null by this class.
     */
    public static Object[]          extraNames;

    /**
     * Each row has two slots, subTex at 0 and extTex at 1, as the trailing note says; rows start
     * as null pairs and are filled only by populate.
     */
    public static Object[][]        textures   = new Object[houseCount][2];             // subTex,extTex

    /**
     * GameTables.buildingStats must have at least 24 rows with a column 0, or the name writes
     * throw ArrayIndexOutOfBoundsException; the BuildingSprites fields are read when this runs, so
     * the tables keep whatever values they hold at that moment.
     */
    public static void populate()
    {
        textures[0][0] = BuildingSprites.subSmallHouse1;
        textures[0][1] = BuildingSprites.extSmallHouse1;

        textures[1][0] = BuildingSprites.subSimpleHouse2;
        textures[1][1] = BuildingSprites.extSimpleHouse2;

        textures[2][0] = BuildingSprites.subYellowHouse3;
        textures[2][1] = BuildingSprites.extYellowHouse3;

        textures[3][0] = BuildingSprites.subBlueHouse4;
        textures[3][1] = BuildingSprites.extBlueHouse4;

        textures[4][0] = BuildingSprites.subRedHouse5;
        textures[4][1] = BuildingSprites.extRedHouse5;

        textures[5][0] = BuildingSprites.subCozyHouse6;
        textures[5][1] = BuildingSprites.extCozyHouse6;

        textures[6][0] = BuildingSprites.subBigHouse7;
        textures[6][1] = BuildingSprites.extBigHouse7;

        textures[7][0] = BuildingSprites.subBeautifulHouse8;
        textures[7][1] = BuildingSprites.extBeautifulHouse8;

        // Rows 10 and 12 are filled before 8, 9 and 11; only the index in brackets decides which
        // building a row describes.
        textures[10][0] = BuildingSprites.subVilla10;
        textures[10][1] = BuildingSprites.extVilla10;

        textures[12][0] = BuildingSprites.subManor12;
        textures[12][1] = BuildingSprites.extManor12;

        textures[8][0] = BuildingSprites.subRedApartment8;
        textures[8][1] = BuildingSprites.extRedApartment8;

        textures[9][0] = BuildingSprites.subBlueApartment9;
        textures[9][1] = BuildingSprites.extBlueApartment9;

        textures[11][0] = BuildingSprites.subWhiteApartment11;
        textures[11][1] = BuildingSprites.extWhiteApartment11;

        textures[13][0] = BuildingSprites.subOceanApartment13;
        textures[13][1] = BuildingSprites.extOceanApartment13;

        textures[15][0] = BuildingSprites.subCozyApartment15;
        textures[15][1] = BuildingSprites.extCozyApartment15;

        // Row 14 fills only slot 1, with the corner sprite; slot 0 keeps its initial null, so
        // reading textures[14][0] gives null.
        textures[14][1] = BuildingSprites.cornerApartment14;

        textures[16][0] = BuildingSprites.subSeniorApartment16;
        textures[16][1] = BuildingSprites.extSeniorApartment16;

        textures[17][0] = BuildingSprites.subSeniorSingleApartment17;
        textures[17][1] = BuildingSprites.extSeniorSingleApartment17;

        textures[18][0] = BuildingSprites.subSunrayApartment;
        textures[18][1] = BuildingSprites.extSunrayApartment;

        textures[19][0] = BuildingSprites.subSmallVilla;
        textures[19][1] = BuildingSprites.extSmallVilla;

        textures[20][0] = BuildingSprites.subNuraiVilla;
        textures[20][1] = BuildingSprites.extNuraiVilla;

        textures[21][0] = BuildingSprites.subFlowerPrincessCastle;
        textures[21][1] = BuildingSprites.extFlowerPrincessCastle;

        textures[22][0] = BuildingSprites.subHimejiCastle;
        textures[22][1] = BuildingSprites.extHimejiCastle;

        textures[23][0] = BuildingSprites.subSeaCastle;
        textures[23][1] = BuildingSprites.extSeaCastle;

        //init icons
        icons[0] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSmallHouse1, iconSize[0],
                iconSize[1]);
        icons[1] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSimpleHouse2, iconSize[0],
                iconSize[1]);
        icons[2] = TextureScaler.getInstance().fitTexture(BuildingSprites.extYellowHouse3, iconSize[0],
                iconSize[1]);
        icons[3] = TextureScaler.getInstance().fitTexture(BuildingSprites.extBlueHouse4, iconSize[0], iconSize[1]);
        icons[4] = TextureScaler.getInstance().fitTexture(BuildingSprites.extRedHouse5, iconSize[0], iconSize[1]);
        icons[5] = TextureScaler.getInstance().fitTexture(BuildingSprites.extCozyHouse6, iconSize[0], iconSize[1]);
        icons[6] = TextureScaler.getInstance().fitTexture(BuildingSprites.extBigHouse7, iconSize[0], iconSize[1]);
        icons[7] = TextureScaler.getInstance().fitTexture(BuildingSprites.extBeautifulHouse8, iconSize[0],
                iconSize[1]);

        icons[10] = TextureScaler.getInstance().fitTexture(BuildingSprites.extVilla10, iconSize[0],
                iconSize[1]);
        icons[12] = TextureScaler.getInstance().fitTexture(BuildingSprites.extManor12, iconSize[0],
                iconSize[1]);

        icons[8] = TextureScaler.getInstance().fitTexture(BuildingSprites.extRedApartment8, iconSize[0],
                iconSize[1]);
        icons[9] = TextureScaler.getInstance().fitTexture(BuildingSprites.extBlueApartment9, iconSize[0],
                iconSize[1]);

        icons[11] = TextureScaler.getInstance().fitTexture(BuildingSprites.extWhiteApartment11, iconSize[0],
                iconSize[1]);

        icons[13] = TextureScaler.getInstance().fitTexture(BuildingSprites.extOceanApartment13, iconSize[0],
                iconSize[1]);

        icons[15] = TextureScaler.getInstance().fitTexture(BuildingSprites.extCozyApartment15, iconSize[0],
                iconSize[1]);

        // Row 14 has no separate exterior sprite, so its icon is scaled from the same corner
        // sprite stored in textures[14][1].
        icons[14] = TextureScaler.getInstance().fitTexture(BuildingSprites.cornerApartment14, iconSize[0],
                iconSize[1]);

        icons[16] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSeniorApartment16, iconSize[0],
                iconSize[1]);

        icons[17] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSeniorSingleApartment17, iconSize[0],
                iconSize[1]);

        icons[18] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSunrayApartment, iconSize[0],
                iconSize[1]);

        icons[19] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSmallVilla, iconSize[0],
                iconSize[1]);

        icons[20] = TextureScaler.getInstance().fitTexture(BuildingSprites.extNuraiVilla, iconSize[0],
                iconSize[1]);

        icons[21] = TextureScaler.getInstance().fitTexture(BuildingSprites.extFlowerPrincessCastle, iconSize[0],
                iconSize[1]);

        icons[22] = TextureScaler.getInstance().fitTexture(BuildingSprites.extHimejiCastle, iconSize[0],
                iconSize[1]);

        icons[23] = TextureScaler.getInstance().fitTexture(BuildingSprites.extSeaCastle, iconSize[0],
                iconSize[1]);
        //name

        GameTables.buildingStats[0][0] = R.string.bn_small_house;

        GameTables.buildingStats[1][0] = R.string.bn_simple_house;

        GameTables.buildingStats[2][0] = R.string.bn_yellow_house;

        GameTables.buildingStats[3][0] = R.string.bn_blue_house;

        GameTables.buildingStats[4][0] = R.string.bn_red_house;

        GameTables.buildingStats[5][0] = R.string.bn_cozy_house;

        GameTables.buildingStats[6][0] = R.string.bn_big_house;

        GameTables.buildingStats[7][0] = R.string.bn_beautiful_house;

        GameTables.buildingStats[10][0] = R.string.bn_villa;

        GameTables.buildingStats[12][0] = R.string.bn_manor;

        GameTables.buildingStats[8][0] = R.string.bn_red_apartment;

        GameTables.buildingStats[9][0] = R.string.bn_blue_apartment;

        GameTables.buildingStats[11][0] = R.string.bn_white_apartment;
        // As in the rows above, these out-of-order indexes still land on rows 11 through 23,
        // matching their texture rows.
        GameTables.buildingStats[13][0] = R.string.bn_ocean_apartment;
        GameTables.buildingStats[15][0] = R.string.bn_cozy_apartment;
        GameTables.buildingStats[14][0] = R.string.bn_corner_apartment;
        GameTables.buildingStats[16][0] = R.string.bn_senior_apartment;
        GameTables.buildingStats[17][0] = R.string.bn_senior_single_apartment;
        GameTables.buildingStats[18][0] = R.string.bn_sunnary_apartment;
        GameTables.buildingStats[19][0] = R.string.bn_small_villa;
        GameTables.buildingStats[20][0] = R.string.bn_nurai_villa;
        GameTables.buildingStats[21][0] = R.string.bn_flower_princess_castle;
        GameTables.buildingStats[22][0] = R.string.bn_himeji_castle;
        // This last write fills row 23, the maxIndex row; adding a house means raising houseCount
        // and adding a row to each of the three blocks.
        GameTables.buildingStats[23][0] = R.string.bn_sea_castle;
    }
}
