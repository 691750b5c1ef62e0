/*
 * Opens the system chooser for an email share intent. The message/rfc822 type asks for apps that
 * send mail, and the subject also titles the chooser.
 */
package com.solbelor.util;

import android.app.Activity;
import android.content.Intent;

public final class ContactUtil {

	public static void sendInvite(Activity activity, String[] to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
