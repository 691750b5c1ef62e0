/*
 * Posts text to the dialog's board on a worker thread. When the returned id is positive it
 * prepends a matching item to messages, then posts 200 so the list rebuilds and the input clears.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends.social.news.NewsManager;
import com.solbelor.citylegends.helper.GameHelper;

import java.util.Date;

final class PostWallMessageThread extends Thread
{
	final WallMessageDialog dialog;

	PostWallMessageThread(WallMessageDialog dialog, String text)
	{
		super();
		this.dialog = dialog;
		this.text = text;
	}

	private final String text;

	public final void run()
	{
		dialog.postedId = NewsManager.postComment(dialog.boardId, this.text);
		if (dialog.postedId > 0)
		{
			NewsItem item = new NewsItem();
			item.title = this.text;
			item.dateText = GameHelper.formatRelativeTime(new Date().getTime());
			// The board itself is recorded as sender and its name as author.
			item.sender = dialog.boardId;
			item.newsId = dialog.postedId;
			item.author = dialog.boardName;
			dialog.messages.add(0, item);
		}

		dialog.handler.sendEmptyMessage(200);
	}
}
