package com.solbelor.citylegends.building.record;

/**
 * A tax collection: type 1 in the player's own city, type 2 a help reward in a friend's city.
 */
public final class ProductionRecord
{
	public int type;
	public int amount;
	// uuid of the building
	public String buildingUuid;
	public long time;
}
