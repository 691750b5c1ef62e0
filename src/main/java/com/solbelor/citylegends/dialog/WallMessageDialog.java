/*
 * Shows the message wall of the one board chosen by showBoard. showBoard stores the board id and
 * name, shows the loading dialog and starts LoadWallThread, while posting starts
 * PostWallMessageThread. Both threads write messages and postedId on the dialog and report 200 to
 * handler. The handler rebuilds the list adapter, clears the input and closes the loading dialog.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.adapter.WallMessageListAdapter;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;

import java.util.List;

public final class WallMessageDialog extends Dialog
{

	long postedId;
	List<NewsItem> messages;
	/**
	 * The board fields hold the values of the last showBoard call. Both threads read them, so they
	 * must be set before a thread starts.
	 */
	String boardId = "";
	String boardName = "";

	Handler handler = new Handler()
	{
		// Runs on the constructing thread's looper. Every 200 rebuilds the adapter from messages,
		// so a post and a load refresh the list the same way.
		public final void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 200:
					WallMessageListAdapter listAdapter = new WallMessageListAdapter(
							getContext(), messages, WallMessageDialog.this);
					messageList.setAdapter(listAdapter);
					postInput.setText("");
					postInput.setHint(R.string.wall_msg_hint);
					loadingDialog.dismiss();
					break;
			}
		}
	};

	private View panel;
	private ImageView panelTitle;

	private ImageView closeButton;

	public ProgressDialog loadingDialog;

	private ListView messageList;
	private EditText postInput;
	private Button postButton;

	public WallMessageDialog(Context context)
	{
		super(context, R.style.customized_dialog);

		// The v4 layout takes precedence over the Amazon one when both flags are set.
		if (GameState.useV4Layout)
			setContentView(R.layout.v4_wall_msg_dialog);
		else if (GameState.isAmazon)
			setContentView(R.layout.wall_msg_dialog_amazon);
		else
			setContentView(R.layout.wall_msg_dialog);

		this.panel = this.findViewById(R.id.panel);
		this.panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);

		this.panelTitle = (ImageView) this.findViewById(R.id.panel_title);

		this.closeButton = (ImageView) this.findViewById(R.id.close_button);

		this.loadingDialog = new ProgressDialog(this.getContext());
		this.loadingDialog.setMessage("Loading...");

		/* Message Layout */
		this.messageList = (ListView) this.findViewById(R.id.message_item);
		this.postInput = (EditText) this.findViewById(R.id.post_message);
		this.postInput.setHint(R.string.wall_msg_hint);
		this.postInput.setBackgroundColor(Color.WHITE);
		this.postButton = (Button) this.findViewById(R.id.post_button);

		this.postButton.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				// Trimmed text that comes out empty gives a toast and no post.
				String text = postInput.getText().toString().trim();
				if (StringUtil.isNotEmpty(text))
				{
					WallMessageDialog.this.loadingDialog.show();
					new PostWallMessageThread(WallMessageDialog.this, text)
							.start();

				}
				else
					ToastUtil.show(WallMessageDialog.this.getContext(), R.string.no_wall_msg);
			}
		});

		/* Button Listeners */

		this.closeButton.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				dismiss();
			}
		});
	}

	/**
	 * Use this instead of show(), which this class does not override and which would neither set a
	 * board nor load anything.
	 */
	public final void showBoard(String boardId, String boardName)
	{
		super.show();

		this.boardId = boardId;
		this.boardName = boardName;

		this.postInput.setText("");
		this.postInput.setHint(R.string.wall_msg_hint);
		// On v4 the background is cleared first, so the shared drawable is reassigned rather than
		// skipped.
		if (GameState.useV4Layout)
		{
			panel.setBackgroundDrawable(null);
		}
		this.panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		this.panelTitle.setImageBitmap(ResourceManager.messageTitleBitmap);

		this.loadingDialog.show();
		// The old board's rows are detached so they do not show while the new board loads.
		this.messageList.setAdapter(null);

		// Started after boardId is set, since the thread reads it when it runs.
		new LoadWallThread(this).start();
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes search key presses; other keys go to Dialog.
		if (GameHelper.isSearchKey(keyCode))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
