/*
 * Callback that DialogUtil runs after a confirm dialog's button has closed the dialog.
 */
package com.solbelor.util;

public interface ConfirmListener {
	void onConfirm();
}
