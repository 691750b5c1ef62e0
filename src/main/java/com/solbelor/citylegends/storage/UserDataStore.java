/*
 * Replaces the contents of GameState.missions in place with the given records, so other holders of
 * that list see the new entries.
 */
package com.solbelor.citylegends.storage;

import android.content.Context;

import com.solbelor.citylegends.net.model.PurchaseRecord;
import com.solbelor.citylegends.shared.GameState;

import java.util.List;

public final class UserDataStore
{
	public static void saveMessages(List<PurchaseRecord> messages, Context context)
	{
		GameState.missions.clear();
		GameState.missions.addAll(messages);
	}
}
