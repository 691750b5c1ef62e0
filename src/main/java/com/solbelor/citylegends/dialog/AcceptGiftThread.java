/*
 * Submits all pending requests on a worker thread, then posts 202 so the dialog closes and thanks.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.requests.PendingRequests;

final class AcceptGiftThread extends Thread
{
	final MessageDialog dialog;

	AcceptGiftThread(MessageDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void run()
	{
		PendingRequests.submitAll();
		dialog.handler.sendEmptyMessage(202);
	}
}
