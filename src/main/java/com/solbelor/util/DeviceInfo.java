package com.solbelor.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {

	/**
	 * The login id. ANDROID_ID needs no permission; where it is missing a fixed id stands in, so
	 * the result is never null.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return StringUtil.isEmpty(id) ? "000000000000000" : id;
	}
}
