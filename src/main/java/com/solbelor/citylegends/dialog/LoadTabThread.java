/*
 * Fetches the current tab's list on a worker thread into the dialog's field, then posts 200 so the
 * handler can display it.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.social.news.NewsManager;

final class LoadTabThread extends Thread
{
	final MessageDialog dialog;

	LoadTabThread(MessageDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void run()
	{
		switch (dialog.tabIndex)
		{
			case 1:
				dialog.messages = NewsManager.load(PlayerStats.avatarName, true);
				break;
			case 2:
				dialog.gifts = GameState.gifts;
				break;
			case 3:
				dialog.news = NewsManager.loadNews();
				break;
			// Other indices load nothing, but 200 still goes out so the loading dialog closes.
			default:
				break;
		}
		dialog.handler.sendEmptyMessage(200);
	}
}
