package com.solbelor.citylegends.item;

import com.solbelor.citylegends.net.model.PurchaseRecord;

/**
 * A pending invitation from the inbox.
 */
public final class ItemInfo
{
	// record id (MD)
	public long id;
	public String title;
	public String description;
	public long timestamp;

	public ItemInfo(PurchaseRecord record)
	{
		this.id = record.dateMillis;
		this.title = record.payload;
		this.description = record.label;
		this.timestamp = record.timestamp;
	}
}
