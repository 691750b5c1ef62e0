/*
 * Deletes all pending requests on a worker thread, then posts 200 so the current tab is redrawn.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.requests.PendingRequests;

final class DeclineGiftThread extends Thread
{
	final MessageDialog dialog;

	DeclineGiftThread(MessageDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void run()
	{
		PendingRequests.deleteAll();
		dialog.handler.sendEmptyMessage(200);
	}
}
