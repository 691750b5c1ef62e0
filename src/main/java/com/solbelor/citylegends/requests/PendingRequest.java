/*
 * Builds a request entry from a purchase record by copying its text and time fields and making an
 * icon whose type and level come from the record's count and total.
 */
package com.solbelor.citylegends.requests;

import com.solbelor.citylegends.net.model.PurchaseRecord;

public final class PendingRequest
{
    public PendingRequest(PurchaseRecord record, android.content.Context context)
    {
        this.title = record.payload;
        this.description = record.label;
        this.timestamp = record.timestamp;
        this.requestId = record.dateMillis;
        this.icon = new CachedIcon(record.count, record.total, context);
    }

    @Override
    public final boolean equals(Object other)
    {
        // Null or any non-PendingRequest gives false; otherwise two entries are equal only when
        // their requestId values, taken from dateMillis, match.
        if ((this != other) && !(other instanceof PendingRequest))
        {
            return false;
        }
        else
        {
            return this.requestId == (((PendingRequest)other).requestId);
        }
    }

    public String title;
    public String description;
    public long timestamp;
    public CachedIcon icon;
    public long requestId;
}
