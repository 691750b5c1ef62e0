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

/**
 * Rebuilds all static lists. Each is cleared first so repeated calls do not duplicate entries.
 */
public final class SortedItems
{
	public static ArrayList<SortItem> unitItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> buildingItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> heroItems = new ArrayList<SortItem>();
	public static ArrayList<SortItem> skillItems = new ArrayList<SortItem>();
	public static ArrayList<RankItem> rankItems = new ArrayList<RankItem>();

	private static SortItemComparator comparator = new SortItemComparator();

	public static final void buildLists()
	{
		SortItem item0 = null;
		unitItems.clear();
		for (int i = 0; i < HouseTable.houseCount; i++)
		{
			item0 = new SortItem();
			item0.type = 1;
			item0.index = i;
			item0.icon = HouseTable.sprites[i];
			// Column 8 of each stats table gives the key, and row i must match sprite i.
			item0.sortKey = GameTables.buildingStats[i][8];
			unitItems.add(item0);
		}
		Collections.sort(unitItems, comparator);

		buildingItems.clear();
		for (int i = 0; i < FactoryTable.factoryCount; i++)
		{
			item0 = new SortItem();
			item0.type = 2;
			item0.index = i;
			item0.icon = FactoryTable.sprites[i];
			item0.sortKey = GameTables.rewardStats[i][8];
			buildingItems.add(item0);
		}
		Collections.sort(buildingItems, comparator);

		heroItems.clear();
		for (int i = 0; i < BuildingData.buildingCount; i++)
		{
			item0 = new SortItem();
			item0.type = 4;
			item0.index = i;
			item0.sortKey = GameTables.unitStats[i][8];
			item0.icon = BuildingData.textures[i];
			heroItems.add(item0);
		}

		// Two type-5 entries are added to heroItems. add(4, ...) needs at least three building
		// entries. For example, with 10 buildings, item0 at 0 makes 11 entries and tmp at 4 makes
		// 12.
		item0 = new SortItem();
		SortItem tmp = new SortItem();
		item0.type = 5;
		item0.index = 0;
		item0.sortKey = GameTables.eventStats[0][8];
		item0.icon = TileTable.getTile(item0.index, 4112);
		heroItems.add(0, item0);

		tmp.type = 5;
		tmp.index = 1;
		tmp.sortKey = GameTables.eventStats[1][8];
		tmp.icon = TileTable.getTile(tmp.index, 4112);
		heroItems.add(4, tmp);
		// The sort reorders the inserted entries by key, so their insert positions only matter
		// among equal keys, because Collections.sort is stable.
		Collections.sort(heroItems, comparator);

		skillItems.clear();
		for (int i = 0; i < BuildingData2.buildingCount; i++)
		{
			item0 = new SortItem();
			item0.type = 3;
			item0.index = i;
			item0.sortKey = GameTables.districtStats[i][8];
			item0.icon = BuildingData2.textures[i];
			skillItems.add(item0);
		}
		Collections.sort(skillItems, comparator);

		// Rank entries use column 6 of ProductTable.itemTable, always have type 0, and need their own
		// comparator.
		RankItem rankItem = null;
		rankItems.clear();
		for (int i = 0; i < ItemCatalog.itemCount; i++)
		{
			rankItem = new RankItem();
			rankItem.type = 0;
			rankItem.index = i;
			rankItem.sortKey = ProductTable.itemTable[i][6];
			rankItem.icon = ItemCatalog.itemImages[i];
			rankItems.add(rankItem);
		}
		Collections.sort(rankItems, new RankItemComparator());
	}
}
