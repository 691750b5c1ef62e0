/*
 * Routes each inbox record into the matching shared GameState list by its kind and turns on the
 * gift or invitation button when such a record arrives; any other kind is skipped silently.
 */
package com.solbelor.citylegends.loader;

import android.content.Context;

import com.solbelor.citylegends.item.ItemInfo;
import com.solbelor.citylegends.net.model.PurchaseRecord;
import com.solbelor.citylegends.requests.PendingRequest;
import com.solbelor.citylegends.shared.GameState;

import java.util.List;

/**
 * Sorts the inbox records of the profile: gifts (kind 1), invitations (kind 2), missions (kind 3).
 */
public final class ExtraDataLoader
{
	public static void load(List<PurchaseRecord> records, Context context)
	{
		// Records are appended and the lists are never cleared here, so loading the same records
		// twice adds them twice.
		for (PurchaseRecord record : records)
		{
			switch (record.kind)
			{
			case 1:
				GameState.gifts.add(new PendingRequest(record, context));
				GameState.buildButtonVisible = true;
				break;
			case 2:
				GameState.invitations.add(new ItemInfo(record));
				GameState.showButtonVisible = true;
				break;
			case 3:
				GameState.missions.add(record);
				break;
			}
		}
	}
}
