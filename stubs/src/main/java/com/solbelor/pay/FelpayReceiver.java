// Stand-in for the billing SDK's payment receiver: it never reports a payment.
package com.solbelor.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class FelpayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public abstract void onPaymentReceived(Context context, PaymentResult payment);
}
