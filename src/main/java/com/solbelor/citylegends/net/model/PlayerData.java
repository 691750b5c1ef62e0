/*
 * Filled by playerDataFromJson; cityInfo is null when the CT section is missing or incomplete.
 */
package com.solbelor.citylegends.net.model;

import java.util.List;

public final class PlayerData {
	public List<PurchaseRecord> items;
	public CardInfo profile; // [PF]
	public List<PlacedObject> buildings; // [OW]
	public List<Badge> badges; // SB
	public int fame; // [FS]
	public double dailySpend; // [DS]
	public boolean hasNewUpdate = false; // [INU]
	public BuildingStatus cityInfo; // CT
}
