package com.solbelor.citylegends.building.manager;

import com.solbelor.citylegends.building.record.ProductionRecord;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;

import java.util.LinkedList;

/**
 * Books tax collections: an own building's next start time goes to the database, and the coins
 * join the ones waiting for upload.
 */
public final class GameManager
{
	private static final GameManager instance = new GameManager();

	private final LinkedList<ProductionRecord> records = new LinkedList<ProductionRecord>();

	public static GameManager getInstance()
	{
		return instance;
	}

	public void addRecord(ProductionRecord record)
	{
		synchronized (records)
		{
			records.add(record);
		}
		update();
	}

	public void update()
	{
		while (true)
		{
			ProductionRecord record;
			synchronized (records)
			{
				record = records.poll();
			}
			if (record == null)
			{
				return;
			}
			if (record.type == 1)
			{
				GameDatabase.updateTaxStartTime(record.buildingName, record.time);
			}
			GameHelper.addCoins(record.amount);
		}
	}
}
