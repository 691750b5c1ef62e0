/*
 * Builds five static lists from the game's data tables, one entry per table row, and sorts each
 * list by ascending sortKey. House, factory, public and decoration entries are SortItems tagged
 * with types 1 to 5 and keyed on column 8 of their stats tables, and products are RankItems. Each
 * call to buildLists clears and refills every list, so the tables must be loaded first, and
 * holders of the lists see them change in place.
 */
package com.solbelor.citylegends.sorting;

import com.solbelor.citylegends.building2.BuildingData;
import com.solbelor.citylegends.building2.BuildingData2;
import com.solbelor.citylegends.building2.FactoryTable;
import com.solbelor.citylegends.building2.HouseTable;
import com.solbelor.citylegends.building2.TileTable;
import com.solbelor.citylegends.data.ProductTable;
import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.items.catalog.ItemCatalog;

import java.util.ArrayList;
import java.util.Collections;

public final class SortedItems
{
	/**
	 * buildLists replaces the contents of these lists rather than the list objects, so references
	 * held elsewhere stay valid.
	 */
	public static ArrayList<SortItem> houseItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> factoryItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> decorationItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> publicItems = new ArrayList<SortItem>();
	public static ArrayList<RankItem> productItems = new ArrayList<RankItem>();

	/**
	 * The comparator keeps no state, so one instance serves all four SortItem lists.
	 */
	private static SortItemComparator comparator = new SortItemComparator();

	public static final void buildLists()
	{
		SortItem item = null;
		houseItems.clear();
		// Each loop assumes its stats table and icon array have at least count rows; a shorter one
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < HouseTable.houseCount; i++)
		{
			item = new SortItem();
			item.type = 1;
			item.index = i;
			item.icon = HouseTable.icons[i];
			item.sortKey = GameTables.buildingStats[i][8];
			houseItems.add(item);
		}
		// Collections.sort is stable, so entries with equal sortKey keep their table order.
		Collections.sort(houseItems, comparator);

		factoryItems.clear();
		for (int i = 0; i < FactoryTable.factoryCount; i++)
		{
			item = new SortItem();
			item.type = 2;
			item.index = i;
			item.icon = FactoryTable.icons[i];
			item.sortKey = GameTables.rewardStats[i][8];
			factoryItems.add(item);
		}
		Collections.sort(factoryItems, comparator);

		decorationItems.clear();
		for (int i = 0; i < BuildingData.buildingCount; i++)
		{
			item = new SortItem();
			item.type = 4;
			item.index = i;
			item.sortKey = GameTables.unitStats[i][8];
			item.icon = BuildingData.icons[i];
			decorationItems.add(item);
		}

		// Two type-5 entries are added to decorationItems. add(4, ...) needs at least three
		// building entries. For example, with 10 buildings, item at 0 makes 11 entries and
		// riverItem at 4 makes 12.
		item = new SortItem();
		SortItem riverItem = new SortItem();
		item.type = 5;
		item.index = 0;
		item.sortKey = GameTables.eventStats[0][8];
		item.icon = TileTable.getTile(item.index, 4112);
		// Because the sort is stable, inserted positions settle ties: if eventStats[0][8] equals a
		// building's key, this tile entry still sorts before that building.
		decorationItems.add(0, item);

		riverItem.type = 5;
		riverItem.index = 1;
		riverItem.sortKey = GameTables.eventStats[1][8];
		riverItem.icon = TileTable.getTile(riverItem.index, 4112);
		decorationItems.add(4, riverItem);
		Collections.sort(decorationItems, comparator);

		publicItems.clear();
		for (int i = 0; i < BuildingData2.buildingCount; i++)
		{
			item = new SortItem();
			item.type = 3;
			item.index = i;
			item.sortKey = GameTables.districtStats[i][8];
			item.icon = BuildingData2.icons[i];
			publicItems.add(item);
		}
		Collections.sort(publicItems, comparator);

		// Rank entries use column 6 of ProductTable.itemTable, always have type 0, and need their own
		// comparator.
		RankItem rankItem = null;
		productItems.clear();
		for (int i = 0; i < ItemCatalog.itemCount; i++)
		{
			rankItem = new RankItem();
			rankItem.type = 0;
			rankItem.index = i;
			rankItem.sortKey = ProductTable.itemTable[i][6];
			rankItem.icon = ItemCatalog.itemImages[i];
			productItems.add(rankItem);
		}
		// A separate RankItemComparator is needed, since the shared one casts to SortItem and
		// would throw on RankItem.
		Collections.sort(productItems, new RankItemComparator());
	}
}
