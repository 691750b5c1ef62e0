package com.solbelor.citylegends.sorting;

import com.solbelor.citylegends.building2.BuildingData;
import com.solbelor.citylegends.building2.BuildingData2;
import com.solbelor.citylegends.building2.FactoryTable;
import com.solbelor.citylegends.building2.HouseTable;
import com.solbelor.citylegends.building2.TileTable;
import com.solbelor.citylegends.data.BuildingTable;
import com.solbelor.citylegends.data.GameTables;
import com.solbelor.citylegends.items.catalog.ItemCatalog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rebuilds all static lists. Each is cleared first so repeated calls do not duplicate entries.
 */
public final class SortedItems
{
	public static ArrayList<SortItem> houseItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> factoryItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> decorationItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> publicItems = new ArrayList<SortItem>();
	public static ArrayList<RankItem> productItems = new ArrayList<RankItem>();

	private static SortItemComparator comparator = new SortItemComparator();

	public static final void buildLists()
	{
		SortItem item0 = null;
		houseItems.clear();
		for (int i = 0; i < HouseTable.houseCount; i++)
		{
			item0 = new SortItem();
			item0.type = 1;
			item0.index = i;
			item0.icon = HouseTable.icons[i];
			// Column 8 of each stats table gives the key, and row i must match sprite i.
			item0.sortKey = GameTables.buildingStats[i][8];
			houseItems.add(item0);
		}
		Collections.sort(houseItems, comparator);

		factoryItems.clear();
		for (int i = 0; i < FactoryTable.factoryCount; i++)
		{
			item0 = new SortItem();
			item0.type = 2;
			item0.index = i;
			item0.icon = FactoryTable.icons[i];
			item0.sortKey = GameTables.rewardStats[i][8];
			factoryItems.add(item0);
		}
		Collections.sort(factoryItems, comparator);

		decorationItems.clear();
		for (int i = 0; i < BuildingData.buildingCount; i++)
		{
			item0 = new SortItem();
			item0.type = 4;
			item0.index = i;
			item0.sortKey = GameTables.unitStats[i][8];
			item0.icon = BuildingData.icons[i];
			decorationItems.add(item0);
		}

		// Two type-5 entries are added to decorationItems. add(4, ...) needs at least three building
		// entries. For example, with 10 buildings, item0 at 0 makes 11 entries and tmp at 4 makes
		// 12.
		item0 = new SortItem();
		SortItem tmp = new SortItem();
		item0.type = 5;
		item0.index = 0;
		item0.sortKey = GameTables.eventStats[0][8];
		item0.icon = TileTable.getTile(item0.index, 4112);
		decorationItems.add(0, item0);

		tmp.type = 5;
		tmp.index = 1;
		tmp.sortKey = GameTables.eventStats[1][8];
		tmp.icon = TileTable.getTile(tmp.index, 4112);
		decorationItems.add(4, tmp);
		// The sort reorders the inserted entries by key, so their insert positions only matter
		// among equal keys, because Collections.sort is stable.
		Collections.sort(decorationItems, comparator);

		publicItems.clear();
		for (int i = 0; i < BuildingData2.buildingCount; i++)
		{
			item0 = new SortItem();
			item0.type = 3;
			item0.index = i;
			item0.sortKey = GameTables.districtStats[i][8];
			item0.icon = BuildingData2.icons[i];
			publicItems.add(item0);
		}
		Collections.sort(publicItems, comparator);

		// Rank entries use column 6 of BuildingTable.itemTable, always have type 0, and need their own
		// comparator.
		RankItem rankItem = null;
		productItems.clear();
		for (int i = 0; i < ItemCatalog.itemCount; i++)
		{
			rankItem = new RankItem();
			rankItem.type = 0;
			rankItem.index = i;
			rankItem.sortKey = BuildingTable.itemTable[i][6];
			rankItem.icon = ItemCatalog.itemImages[i];
			productItems.add(rankItem);
		}
		Collections.sort(productItems, new RankItemComparator());
	}
}
