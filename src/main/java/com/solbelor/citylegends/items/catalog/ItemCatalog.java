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
		itemImages[0] = ResourceManager.itemTShirt;
		itemImages[1] = ResourceManager.itemSunglasses;
		itemImages[2] = ResourceManager.itemWatch;
		itemImages[3] = ResourceManager.itemPiano;
		itemImages[4] = ResourceManager.itemWine;
		itemImages[5] = ResourceManager.itemCamera;
		itemImages[6] = ResourceManager.itemPhone;
		itemImages[7] = ResourceManager.itemCar;
		itemImages[8] = ResourceManager.itemBag;
		itemImages[9] = ResourceManager.itemMotorcycle;
		itemImages[10] = ResourceManager.itemComputer;
		itemImages[11] = ResourceManager.itemNecklace;
		itemImages[12] = ResourceManager.itemStockings;
		itemImages[13] = ResourceManager.itemBall;
		itemImages[14] = ResourceManager.itemBell;
		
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
