/*
 * Handles a completed payment on a background thread. The thread reports the payment, then credits
 * it. The product index selects a GameConfig.gemPriceData row, and that row's first column is
 * added to PlayerStats.food and used in an analytics event name. If either the thread or its work
 * throws, the index is saved under BUY_GEMS_FAILED_RECORD.
 */
package com.solbelor.citylegends.pay;

import android.content.Context;

import com.solbelor.citylegends.GameSyncListener;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.pay.FelpayReceiver;
import com.solbelor.pay.PaymentResult;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.prefs.Prefs;
import com.flurry.android.FlurryAgent;

public class PaymentReceiver extends FelpayReceiver {

	@Override
	public final void onPaymentReceived(final Context context, PaymentResult payment) {
		// user got the payment
		final int index = payment.productIndex;

		try { 
			Thread thread = new Thread() {
				public void run() {
					try {
						// The report comes before the credit, so if init or reportPayment throws,
						// PlayerStats is left unchanged and only the index is saved.
						NetworkCenter.init(DeviceInfo.getDeviceId(context), GameHelper.getVersionCode(context), new GameSyncListener());
						NetworkCenter.getInstance().reportPayment(index);

						// For example, a first column of 100 adds 100 and logs
						// CITY_LEGENDS_PAYMENT_100.
						int amount = (int) GameConfig.gemPriceData[index][0];
						PlayerStats.food += amount;
						FlurryAgent.onEvent("CITY_LEGENDS_PAYMENT_" + amount);

					} catch (Exception e) {
						e.printStackTrace();
						// BUY_GEMS_FAILED_RECORD
						Prefs.putInt(context, "BUY_GEMS_FAILED_RECORD", index); // pending a failed one
					}
				}
			};
			thread.start();

		} catch (Exception e) {
			e.printStackTrace();
			// BUY_GEMS_FAILED_RECORD
			Prefs.putInt(context, "BUY_GEMS_FAILED_RECORD", index); // pending a failed one
		}
	}



}
