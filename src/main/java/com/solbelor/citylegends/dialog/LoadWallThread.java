/*
 * Fetches the board's messages on a worker thread into the dialog, then posts 200 to rebuild the
 * list.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.social.news.NewsManager;

final class LoadWallThread extends Thread
{
	final WallMessageDialog dialog;

	LoadWallThread(WallMessageDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	public final void run()
	{
		dialog.messages = NewsManager.load(dialog.boardId, false);
		dialog.handler.sendEmptyMessage(200);
	}
}
