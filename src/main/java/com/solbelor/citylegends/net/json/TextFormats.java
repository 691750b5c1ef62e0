/*
 * Display helpers that map a resource kind code to its small bitmap and format numbers as text.
 */
package com.solbelor.citylegends.net.json;

import android.graphics.Bitmap;

import com.solbelor.citylegends.resource.ResourceManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class TextFormats {
	private static NumberFormat oneDecimalFormat = new DecimalFormat("0.0");
	private static NumberFormat twoDecimalFormat = new DecimalFormat("0.00");

	/**
	 * Kinds 0 to 4 get the coin, XP, population, gem and small like icons; 5 and any unknown kind
	 * fall back to spareBitmap.
	 */
	public static Bitmap iconFor(int kind) {
		Bitmap icon;
		switch (kind) {
		default:
			icon = ResourceManager.spareBitmap;
			break;
		case 0:
			icon = ResourceManager.coinBitmap;
			break;
		case 1:
			icon = ResourceManager.xpBitmap;
			break;
		case 2:
			icon = ResourceManager.populationBitmap;
			break;
		case 3:
			icon = ResourceManager.gemBitmap;
			break;
		case 4:
			icon = ResourceManager.likeSmallBitmap;
			break;
		case 5:
			icon = ResourceManager.spareBitmap;
			break;
		}
		return icon;
	}

	/**
	 * Uses the default locale's symbols, e.g. 3.14159 gives "3.14" and 2 gives "2.00", though some
	 * locales print a comma.
	 */
	public static String formatTwoDecimals(double value) {
		return twoDecimalFormat.format(value);
	}

	public static String intToString(int intVal) {
		return Integer.toString(intVal);
	}
}
