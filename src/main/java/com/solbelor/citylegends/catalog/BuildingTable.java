package com.solbelor.citylegends.catalog;

import com.solbelor.citylegends.data.GameData;
import com.solbelor.citylegends.shared.PlayerStats;

import java.util.ArrayList;

public final class BuildingTable
{

    /**
     * Rebuilds the list from scratch. A row is kept only while twice its minimum level exceeds the
     * score: minLevel 5 stays at score 9 but drops at score 10. Each row needs columns 0 to 5.
     */
    public static final void load()
    {
        buildings.clear();
        for (int i = 0; i < GameData.buildings.length; i++)
        {
            final BuildingInfo building = new BuildingInfo();
            building.minLevel = GameData.buildings[i][0];
            if (building.minLevel * 2 > PlayerStats.mapSize)
            {
                building.width = GameData.buildings[i][1];
                building.height = GameData.buildings[i][2];
                building.cost = GameData.buildings[i][3];
                building.time = GameData.buildings[i][4];
                building.speed = GameData.buildings[i][5];

                buildings.add(building);
            }
        }
    }

    public static ArrayList<BuildingInfo> buildings = new ArrayList<BuildingInfo>();
}
