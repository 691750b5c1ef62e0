package com.solbelor.citylegends.items.catalog;

import com.solbelor.citylegends.data.BuildingTable;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;

public final class ItemCatalog {

	public static int itemCount = 15;

	public static Texture[] itemImages = new Texture[itemCount];

	public static final int baseCount = 14;

	public static int[][] itemData = BuildingTable.itemTable;

	public static Object[] extraNames;

	public static void loadCatalog() {
		itemImages[0] = ResourceManager.itemTexture0;
		itemImages[1] = ResourceManager.itemTexture1;
		itemImages[2] = ResourceManager.itemTexture2;
		itemImages[3] = ResourceManager.itemTexture3;
		itemImages[4] = ResourceManager.itemTexture4;
		itemImages[5] = ResourceManager.itemTexture5;
		itemImages[6] = ResourceManager.itemTexture6;
		itemImages[7] = ResourceManager.itemTexture7;
		itemImages[8] = ResourceManager.itemTexture8;
		itemImages[9] = ResourceManager.itemTexture9;
		itemImages[10] = ResourceManager.itemTexture10;
		itemImages[11] = ResourceManager.itemTexture11;
		itemImages[12] = ResourceManager.itemTexture12;
		itemImages[13] = ResourceManager.itemTexture13;
		itemImages[14] = ResourceManager.itemTexture14;
		
		BuildingTable.itemTable[0][0] = R.string.pn_t_shirt;
		BuildingTable.itemTable[1][0] = R.string.pn_sunglass;
		BuildingTable.itemTable[2][0] = R.string.pn_watch;
		BuildingTable.itemTable[3][0] = R.string.pn_piano;
		BuildingTable.itemTable[4][0] = R.string.pn_wine;
		BuildingTable.itemTable[5][0] = R.string.pn_camera;
		BuildingTable.itemTable[6][0] = R.string.pn_phone;
		BuildingTable.itemTable[7][0] = R.string.pn_car;
		BuildingTable.itemTable[8][0] = R.string.pn_bag;
		BuildingTable.itemTable[9][0] = R.string.pn_motorcycle;
		BuildingTable.itemTable[10][0] = R.string.pn_computer;
		BuildingTable.itemTable[11][0] = R.string.pn_necklace;
		BuildingTable.itemTable[12][0] = R.string.pn_christmas_stockings;
		BuildingTable.itemTable[13][0] = R.string.pn_christmas_ball;
		BuildingTable.itemTable[14][0] = R.string.pn_christmas_bell;
	}

}
