package com.solbelor.citylegends.building.manager;

import com.solbelor.citylegends.building.record.ProductionRecord;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;

/**
 * Books tax collections: an own building's next start time goes to the database, and the coins
 * join the ones waiting for upload.
 */
public final class GameManager
{
	private static final GameManager instance = new GameManager();

	public static GameManager getInstance()
	{
		return instance;
	}

	public void addRecord(ProductionRecord record)
	{
		if (record.type == 1)
		{
			GameDatabase.updateTaxStartTime(record.buildingUuid, record.time);
		}
		GameHelper.addCoins(record.amount);
	}

	/**
	 * Records are booked as they are added, so nothing waits here.
	 */
	public void update()
	{
	}
}
