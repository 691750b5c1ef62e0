/*
 * One stored receipt; receiptsToJson parses payload as JSON carrying token, stamp and imei.
 */
package com.solbelor.citylegends.net.model.base;

public final class ReceiptEntry {
	public boolean sent = false;
	public boolean failed = false;
	public String orderId;
	public String payload;
}
