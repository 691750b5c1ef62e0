/*
 * Result of messageBoxFromJson: purchase-shaped messages plus two flags that stay false unless
 * sent.
 */
package com.solbelor.citylegends.net.model;

import java.util.List;

public final class MessageBox {
	public List<PurchaseRecord> messages;
	public boolean hasNewNotice = false; // [INN]
	public boolean hasNewWinner = false; // [INW]
}
