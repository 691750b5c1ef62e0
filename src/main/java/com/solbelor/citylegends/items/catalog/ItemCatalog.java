/*
 * Holds the static item tables that ItemFactory reads: a texture for each item id, the numeric
 * rows of ProductTable.itemTable, and extra labels for ids beyond the built-in range. loadCatalog
 * fills the texture slots and writes a string resource id into column 0 of each row, so it must
 * run before any item is built.
 */
package com.solbelor.citylegends.items.catalog;

import com.solbelor.citylegends.data.ProductTable;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;
import com.solbelor.glengine.graphics.texture.Texture;

public final class ItemCatalog {

	/**
	 * Read once at class initialisation to size itemImages; changing it later does not resize that
	 * array.
	 */
	public static int itemCount = 15;

	public static Texture[] itemImages = new Texture[itemCount];

	public static final int baseCount = 14;

	/**
	 * Same array object as ProductTable.itemTable, not a copy, so the column 0 writes in
	 * loadCatalog show up through itemData.
	 */
	public static int[][] itemData = ProductTable.itemTable;

	/**
	 * Null until assigned elsewhere; ids above baseCount index it at itemId - baseCount - 1.
	 */
	public static Object[] extraNames;

	public static void loadCatalog() {
		// Copies the ResourceManager references current at call time, so textures assigned there
		// later are not picked up unless this runs again.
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
		
		ProductTable.itemTable[0][0] = R.string.pn_t_shirt;
		ProductTable.itemTable[1][0] = R.string.pn_sunglass;
		ProductTable.itemTable[2][0] = R.string.pn_watch;
		ProductTable.itemTable[3][0] = R.string.pn_piano;
		ProductTable.itemTable[4][0] = R.string.pn_wine;
		ProductTable.itemTable[5][0] = R.string.pn_camera;
		ProductTable.itemTable[6][0] = R.string.pn_phone;
		ProductTable.itemTable[7][0] = R.string.pn_car;
		ProductTable.itemTable[8][0] = R.string.pn_bag;
		ProductTable.itemTable[9][0] = R.string.pn_motorcycle;
		ProductTable.itemTable[10][0] = R.string.pn_computer;
		ProductTable.itemTable[11][0] = R.string.pn_necklace;
		ProductTable.itemTable[12][0] = R.string.pn_christmas_stockings;
		ProductTable.itemTable[13][0] = R.string.pn_christmas_ball;
		ProductTable.itemTable[14][0] = R.string.pn_christmas_bell;
	}

}
