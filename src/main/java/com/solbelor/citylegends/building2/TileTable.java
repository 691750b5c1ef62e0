/*
 * Holds the textures for two tile kinds, with 16 variants each, and maps a four-flag code to the
 * matching variant. init fills the table from shared resources and also stores each kind's name
 * string id in GameTables.eventStats. It must run before getTile, because until then every table
 * entry is null.
 */
package com.solbelor.citylegends.building2;

import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.resource.SharedResources;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;

public final class TileTable {
	/**
	 * Indexed as [type][variant], with row 0 road and row 1 river.
	 */
	public static final Texture[][] tiles = new Texture[2][16];

	public static void init() {
		// road
		tiles[0][0] = SharedResources.roadTile0;
		tiles[0][1] = SharedResources.roadTile1;
		tiles[0][2] = SharedResources.roadTile2;
		tiles[0][3] = SharedResources.roadTile3;
		tiles[0][4] = SharedResources.roadTile4;
		tiles[0][5] = SharedResources.roadTile5;
		tiles[0][6] = SharedResources.roadTile6;
		tiles[0][7] = SharedResources.roadTile7;
		tiles[0][8] = SharedResources.roadTile8;
		tiles[0][9] = SharedResources.roadTile9;
		tiles[0][10] = SharedResources.roadTile10;
		tiles[0][11] = SharedResources.roadTile11;
		tiles[0][12] = SharedResources.roadTile12;
		tiles[0][13] = SharedResources.roadTile13;
		tiles[0][14] = SharedResources.roadTile14;
		tiles[0][15] = SharedResources.roadTile15;
		// Column 0 of each eventStats row receives the name string for that tile kind.
		GameTables.eventStats[0][0] = R.string.bn_road;

		GameTables.eventStats[1][0] = R.string.bn_river;

		// river
		tiles[1][0] = SharedResources.riverTile0;
		tiles[1][1] = SharedResources.riverTile1;
		tiles[1][2] = SharedResources.riverTile2;
		tiles[1][3] = SharedResources.riverTile3;
		tiles[1][4] = SharedResources.riverTile4;
		tiles[1][5] = SharedResources.riverTile5;
		tiles[1][6] = SharedResources.riverTile6;
		tiles[1][7] = SharedResources.riverTile7;
		tiles[1][8] = SharedResources.riverTile8;
		tiles[1][9] = SharedResources.riverTile9;

		tiles[1][10] = SharedResources.riverTile10;
		tiles[1][11] = SharedResources.riverTile11;
		tiles[1][12] = SharedResources.riverTile12;
		tiles[1][13] = SharedResources.riverTile13;
		tiles[1][14] = SharedResources.riverTile14;
		tiles[1][15] = SharedResources.riverTile15;

	}

	/**
	 * Any type other than 0 or 1 returns null.
	 */
	public static Texture getTile(int type, int code) {
		switch (type) {
		case 0:
			return pickTile(tiles[0], code);
		case 1:
			return pickTile(tiles[1], code);
		}

		return null;
	}

	/**
	 * code is read as four hex digits, each 0 or 1, so its sixteen valid values cover every
	 * combination; any other value, such as 0x2000, returns null.
	 */
	private static Texture pickTile(Texture[] tiles, int code) {
		switch (code) {
		case 0x0000:
			return tiles[0];
		case 0x1000:
			return tiles[1];
		case 0x0100:
			return tiles[2];
		case 0x0010:
			return tiles[3];
		case 0x0001:
			return tiles[4];
		case 0x1010:
			return tiles[5];
		case 0x0101:
			return tiles[6];
		case 0x1100:
			return tiles[7];
		case 0x0110:
			return tiles[8];
		case 0x0011:
			return tiles[9];
		case 0x1001:
			return tiles[10];
		case 0x1101:
			return tiles[11];
		case 0x1110:
			return tiles[12];
		// The last three cases do not follow source order: 0x1111 maps to index 15, 0x1011 to 14
		// and 0x0111 to 13.
		case 0x1111:
			return tiles[15];
		case 0x1011:
			return tiles[14];
		case 0x0111:
			return tiles[13];
		}
		return null;
	}
}
