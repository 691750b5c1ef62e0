// Stand-in for the billing SDK: the result of one purchase.
package com.solbelor.pay;

public final class PaymentResult {
	public int productIndex;
}
