// Stand-in for the billing SDK: payment is never available, nothing is paid.
package com.solbelor.pay;

import android.content.Context;

public final class PayUtil {

	public static boolean canPay(Context context) {
		return false;
	}

	public static void pay(Context context, PayInfo info) {
	}
}
