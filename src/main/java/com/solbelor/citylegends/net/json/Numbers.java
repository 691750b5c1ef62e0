/*
 * Helpers for checking identifiers and rounding a product to two decimals, using a shared
 * formatter and pattern.
 */
package com.solbelor.citylegends.net.json;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class Numbers {
	protected static final DecimalFormat twoDigitFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
	protected static final Pattern identifierPattern = Pattern.compile("^[\\w\\.]+$");

	/**
	 * True only when the whole string is one or more word characters or dots, e.g. "a.b_1" matches
	 * but "a-b" does not.
	 */
	public static boolean isIdentifier(String value) {
		return identifierPattern.matcher(value).matches();
	}

	/**
	 * The US symbols give parseDouble a dot; e.g. 0.5 * 0.5 formats as ".25", which parses back to
	 * 0.25.
	 */
	public static double multiplyRounded(double a, double b) {
		return Double.parseDouble(twoDigitFormat.format(a * b));
	}
}
