/*
 * Posts the typed text as a comment under the player's avatar name on a worker thread. On success
 * it prepends a local item to the dialog's messages so it shows without reloading, and it posts
 * 200 in either case.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends.social.news.NewsManager;
import com.solbelor.citylegends.helper.GameHelper;

import java.util.Date;

final class PostMessageThread extends Thread
{
	final MessageDialog dialog;

	PostMessageThread(MessageDialog dialog, String text)
	{
		super();
		this.dialog = dialog;
		this.text = text;
	}

	private final String text;

	public final void run()
	{
		dialog.postedId = NewsManager.postComment(PlayerStats.avatarName,
				this.text);

		// A positive id means the post was accepted. The item is then built locally with the
		// current time and the "me" label.
		if (dialog.postedId > 0)
		{
			NewsItem item = new NewsItem();
			item.title = this.text;
			item.dateText = GameHelper.formatRelativeTime(new Date().getTime());
			item.sender = GameState.deviceId;
			item.newsId = dialog.postedId;
			item.author = ResourceManager.meText;
			// Index 0 puts the new post first. This relies on messages having been loaded by the
			// messages tab.
			dialog.messages.add(0, item);
		}
		dialog.handler.sendEmptyMessage(200);

	}
}
