/*
 * Builds BuildingData items from the static catalog tables in ItemCatalog, then lets callers
 * override name, uuid and state. Both public entry points send item type 0 through buildItem,
 * which reads one catalog row. setContext must run first, because names for base ids are resolved
 * as string resources through the stored context.
 */
package com.solbelor.citylegends.items;

import android.content.Context;

import com.solbelor.citylegends.items.catalog.ItemCatalog;

import java.util.UUID;

public final class ItemFactory {

	private static Context appContext;

	public static final void setContext(Context context) {
		appContext = context;
	}

	public static BuildingData createItemNamed(int itemType, int itemId,
			String itemName, String id, int state) {
		BuildingData data = null;
		// Only item type 0 is handled; any other type leaves data null.
		switch (itemType) {
		case 0:
			data = buildItem(itemId);
			break;
		}

		data.name = itemName;

		// A null id gets a fresh random UUID string, so callers restoring a saved item pass its
		// stored id to keep it.
		if (id == null) {
			data.uuid = UUID.randomUUID().toString();
		} else {
			data.uuid = id;
		}

		data.state = state;
		return data;
	}

	public static BuildingData createItemOfType(int itemType, int itemId) {
		BuildingData item = null;
		// Returns null for any item type other than 0.
		switch (itemType) {
		case 0:
			item = buildItem(itemId);
			break;
		}
		return item;
	}

	private static BuildingData buildItem(int itemId) {
		final BuildingData item = new BuildingData();

		item.state = 0;
		item.itemId = itemId;
		item.texture = ItemCatalog.itemImages[itemId];
		item.requiredLevel = ItemCatalog.itemData[itemId][6];
		item.xpBonus = ItemCatalog.itemData[itemId][1];
		item.income = ItemCatalog.itemData[itemId][2];
		item.coinCost = ItemCatalog.itemData[itemId][3];
		item.gemCost = ItemCatalog.itemData[itemId][4];
		// Column 5 is scaled by 1000, e.g. a stored 30 becomes 30000.
		item.duration = ItemCatalog.itemData[itemId][5] * 1000;
		// ids past the built-in table take their label from the extra names
		if (itemId > ItemCatalog.baseCount) {
			item.name = (String) ItemCatalog.extraNames[itemId
					- ItemCatalog.baseCount - 1];
		} else {
			item.name = appContext
					.getString(ItemCatalog.itemData[itemId][0]);
		}

		return item;

	}

}
