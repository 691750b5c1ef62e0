/*
 * Shows a two-button confirm dialog from any thread. showConfirmDialog posts the building of the
 * dialog to the activity's UI thread, and listener wraps each ConfirmListener so that a button
 * press first dismisses the dialog and then runs the callback. The title, message and button
 * labels are string resource ids.
 */
package com.solbelor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogUtil {

	/**
	 * Builds and shows the dialog on the UI thread. A null listener only closes the dialog.
	 */
	public static void showConfirmDialog(final Activity activity, final int message, final int title,
			final int positive, final int negative, final ConfirmListener onPositive,
			final ConfirmListener onNegative) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton(positive, listener(onPositive))
						.setNegativeButton(negative, listener(onNegative)).show();
			}
		});
	}

	private static DialogInterface.OnClickListener listener(final ConfirmListener l) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing first means the callback runs with this dialog already closed.
				dialog.dismiss();
				if (l != null) {
					l.onConfirm();
				}
			}
		};
	}
}
