package com.solbelor.util;

public final class AppConfig {

	/**
	 * The offer wall is an outside ad service, so it stays off.
	 */
	public static boolean isOfferWallDisabled() {
		return true;
	}
}
