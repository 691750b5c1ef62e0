// Stand-in for the billing SDK: the data of one purchase request.
package com.solbelor.pay;

public final class PayInfo {
	public String packageName;
	public String title;
	public String description;
	public String productId;
	public int amount;
	public int itemIndex;
	public float price;
}
