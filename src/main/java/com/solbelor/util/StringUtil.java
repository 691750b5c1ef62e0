/*
 * Null-tolerant string checks: null counts as empty but whitespace does not, and null is never a
 * valid email.
 */
package com.solbelor.util;

import android.util.Patterns;

public final class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isValidEmail(String s) {
		return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}
}
