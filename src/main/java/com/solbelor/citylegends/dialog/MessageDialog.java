/*
 * Shows a three-tab panel: wall messages on tab 1, gifts on tab 2 and news on tab 3. Each tab
 * switch sets tabIndex, shows the loading dialog, detaches all list adapters and starts a worker
 * thread. That thread fills messages, gifts or news and then messages handler, which swaps the
 * visible layout, builds the adapter and closes the loading dialog. Posting, accepting and
 * declining also show the loading dialog and hand their work to a thread that reports back through
 * handler. focusedIcon tracks the single visible focus image from one switch to the next.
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
import android.widget.RelativeLayout;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.requests.PendingRequest;
import com.solbelor.citylegends.requests.PendingRequests;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends.social.news.NewsManager;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.adapter.MessageListAdapter;
import com.solbelor.citylegends.adapter.GiftListAdapter;
import com.solbelor.citylegends.adapter.NewsListAdapter;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;

import java.util.List;

public final class MessageDialog extends Dialog
{

	/**
	 * Selected tab: 1 is messages, 2 is gifts and 3 is news. The loader threads read it when they
	 * run, and the handler reads it to pick the layout and adapter.
	 */
	int tabIndex;
	/**
	 * These lists are filled by worker threads and read by setTabAdapter; each keeps its last
	 * loaded value until the next load for that tab.
	 */
	List<NewsItem> messages;
	List<PendingRequest> gifts;
	List<NewsItem> news;
	/**
	 * Id returned by the last post; PostMessageThread treats a value above zero as success.
	 */
	long postedId;

	// 200: tab data loaded, 202: gifts accepted, 300: close
	Handler handler = new Handler()
	{
		// Runs on the looper of the thread that built the dialog, so worker threads reach the
		// views only through messages sent here.
		public final void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Shows only the current tab's layout, then rebuilds its adapter from the loaded
				// list. For example, tabIndex 2 hides messages and news, shows gifts and wraps
				// gifts in a GiftListAdapter.
				case 200:
					switch (tabIndex)
					{
						case 1:
							newsLayout.setVisibility(View.INVISIBLE);
							giftLayout.setVisibility(View.INVISIBLE);
							messageLayout.setVisibility(View.VISIBLE);
							break;
						case 2:
							messageLayout.setVisibility(View.INVISIBLE);
							newsLayout.setVisibility(View.INVISIBLE);
							giftLayout.setVisibility(View.VISIBLE);
							break;
						case 3:
							messageLayout.setVisibility(View.INVISIBLE);
							giftLayout.setVisibility(View.INVISIBLE);
							newsLayout.setVisibility(View.VISIBLE);
							break;
						default:
							break;
					}
					setTabAdapter(tabIndex);

					loadingDialog.dismiss();
					break;
				case 202:
					// This dismiss goes through the override below, so pending requests are
					// cleared before the thanks dialog appears.
					MessageDialog.this.dismiss();
					loadingDialog.dismiss();
					NetworkSyncHelper.commonDialog.showSayThanks();
					break;
				case 300:
					loadingDialog.dismiss();
					MessageDialog.this.dismiss();
					break;
			}
		}
	};

	private View panel;
	private ImageView panelTitle;
	/**
	 * The one tab focus image that is currently visible; switchTabFocus hides it before showing
	 * another. It is first set in showTab, so showTab must run before the single-tab switch
	 * methods.
	 */
	private ImageView focusedIcon;

	private ImageView messageTab, messageTabFocus;
	private ImageView giftTab, giftTabFocus;
	private ImageView newsTab, newsTabFocus;

	private ImageView closeButton;

	/**
	 * Shown before every background load, post, accept or decline, and dismissed by the handler
	 * when the worker reports back.
	 */
	public ProgressDialog loadingDialog;

	private RelativeLayout messageLayout;
	private ListView messageList;
	private EditText postInput;
	private Button postButton;

	private RelativeLayout giftLayout;
	private ListView giftList;
	private Button acceptButton;
	private Button declineButton;

	private RelativeLayout newsLayout;
	private ListView newsList;

	public MessageDialog(Context context)
	{
		super(context, R.style.customized_dialog);

		// The v4 layout takes precedence over the Amazon one when both flags are set.
		if (GameState.useV4Layout)
			setContentView(R.layout.v4_message_dialog);
		else if (GameState.isAmazon)
		{
			setContentView(R.layout.message_dialog_amazon);
		}
		else
		{
			setContentView(R.layout.message_dialog);
		}

		this.panel = this.findViewById(R.id.panel);

		this.panelTitle = (ImageView) this.findViewById(R.id.panel_title);

		this.messageTab = (ImageView) this.findViewById(R.id.tab_message);
		this.messageTabFocus = (ImageView) this
				.findViewById(R.id.tab_message_focus);
		this.newsTab = (ImageView) this.findViewById(R.id.tab_news);
		this.newsTabFocus = (ImageView) this.findViewById(R.id.tab_news_focus);
		this.giftTab = (ImageView) this.findViewById(R.id.tab_gift);
		this.giftTabFocus = (ImageView) this.findViewById(R.id.tab_gift_focus);

		this.closeButton = (ImageView) this.findViewById(R.id.close_button);

		// Created once and reused for every load in this dialog.
		this.loadingDialog = new ProgressDialog(this.getContext());
		this.loadingDialog.setMessage("Loading...");

		/* Message Layout */
		this.messageLayout = (RelativeLayout) this
				.findViewById(R.id.message_layout);
		this.messageList = (ListView) this.findViewById(R.id.message_item);
		this.postInput = (EditText) this.findViewById(R.id.post_message);
		this.postInput.setBackgroundColor(Color.WHITE);
		this.postInput.setHint(R.string.wall_msg_hint);
		this.postButton = (Button) this.findViewById(R.id.post_button);

		this.postButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);

				// The text is trimmed, so input made only of spaces counts as empty and shows the
				// toast instead of posting.
				String text = postInput.getText().toString().trim();

				if (StringUtil.isNotEmpty(text))
				{
					// The loading dialog stays up until PostMessageThread posts 200, which it does
					// whether or not the post succeeded.
					MessageDialog.this.loadingDialog.show();

					new PostMessageThread(MessageDialog.this, text).start();
				}
				else
					ToastUtil.show(MessageDialog.this
							.getContext(), R.string.no_wall_msg);
			}
		});

		/* Gift Layout */
		this.giftLayout = (RelativeLayout) this.findViewById(R.id.gift_layout);
		this.giftList = (ListView) this.findViewById(R.id.gift_item);
		this.acceptButton = (Button) this.findViewById(R.id.accept_button);
		this.declineButton = (Button) this.findViewById(R.id.decline_button);

		this.acceptButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);

				// With no pending requests the click only plays the sound: no thread starts and no
				// loading dialog appears.
				if (!PendingRequests.isEmpty())
				{
					MessageDialog.this.loadingDialog.show();
					new AcceptGiftThread(MessageDialog.this).start();
				}
			}
		});

		this.declineButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);

				// Same guard as accept, but the decline thread reports 200, so the dialog stays
				// open on the current tab.
				if (!PendingRequests.isEmpty())
				{
					MessageDialog.this.loadingDialog.show();
					new DeclineGiftThread(MessageDialog.this).start();
				}
			}
		});

		/* News Layout */
		this.newsLayout = (RelativeLayout) this.findViewById(R.id.news_layout);
		this.newsList = (ListView) this.findViewById(R.id.news_item);

		this.messageTab.setImageDrawable(ResourceManager.tabMessageDrawable);
		this.messageTabFocus.setImageDrawable(ResourceManager.tabMessageFocusDrawable);
		this.giftTab.setImageDrawable(ResourceManager.tabGiftDrawable);
		this.giftTabFocus.setImageDrawable(ResourceManager.tabGiftFocusDrawable);
		this.newsTab.setImageDrawable(ResourceManager.tabNewsDrawable);
		this.newsTabFocus.setImageDrawable(ResourceManager.tabNewsFocusDrawable);

		/* Button Listeners */

		this.messageTab.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				showMessageTab();
			}
		});

		this.giftTab.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				showGiftTab();
				// Hides the soft keyboard that postInput may have opened, since the messages tab
				// is being left.
				GameHelper.hideKeyboard(getContext(), postInput);
			}
		});

		this.newsTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				showNewsTab();
				GameHelper.hideKeyboard(getContext(), postInput);
			}
		});

		this.closeButton.setOnClickListener(new View.OnClickListener()
		{
			public final void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				// Goes through the dismiss override, which clears pending requests.
				dismiss();

			}
		});
	}

	/**
	 * Always opens on the messages tab; showTab opens another tab directly.
	 */
	@Override
	public final void show()
	{
		this.tabIndex = 1;

		showTab(tabIndex);
	}

	public final void showTab(int tabIndex)
	{
		// super.show() is needed because this class's show() would set tabIndex back to 1 and call
		// showTab again.
		super.show();
		this.tabIndex = tabIndex;
		// On the v4 layout the background is cleared first, so the next call reassigns the shared
		// drawable instead of being skipped as the one already set.
		if (GameState.useV4Layout)
		{
			panel.setBackgroundDrawable(null);
		}
		panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		this.giftTabFocus.setVisibility(View.INVISIBLE);
		this.newsTabFocus.setVisibility(View.INVISIBLE);
		// The messages focus image becomes the tracked focusedIcon, so switchTabFocus below hides
		// it when another tab is requested.
		this.messageTabFocus.setVisibility(View.VISIBLE);
		// The title stays blank until the switch below sets it; an index outside 1 to 3 leaves it
		// blank and keeps the messages focus.
		this.panelTitle.setImageBitmap(null);
		this.focusedIcon = this.messageTabFocus;
		this.loadingDialog.show();

		// Detaches every adapter so stale rows from an earlier tab do not show while loading.
		clearLists();

		// The thread reads tabIndex, which was set above, when it runs. Its 200 message then
		// selects the layout and adapter.
		new LoadTabThread(this).start();

		switch (tabIndex)
		{
			case 1:
				// focusedIcon is the messages focus here, so, for example, showTab(3) hides it and
				// shows the news focus.
				switchTabFocus(this.messageTabFocus);
				this.panelTitle.setImageDrawable(ResourceManager.messageTitleDrawable);
				break;
			case 2:
				switchTabFocus(this.giftTabFocus);
				this.panelTitle.setImageDrawable(ResourceManager.giftTitleDrawable);
				GameHelper.hideKeyboard(getContext(), this.postInput);
				break;
			case 3:
				switchTabFocus(this.newsTabFocus);
				this.panelTitle.setImageDrawable(ResourceManager.newsTitleDrawable);
				GameHelper.hideKeyboard(getContext(), this.postInput);
				break;
		}
	}

	/**
	 * Builds a fresh adapter around the current list for the given tab and passes this dialog to
	 * it. An index outside 1 to 3 changes nothing.
	 */
	private void setTabAdapter(int tabIndex)
	{
		switch (tabIndex)
		{
			case 1:
				this.messageList.setAdapter(null);
				// Clearing the input here removes a sent message from the box once
				// PostMessageThread's 200 arrives.
				this.postInput.setText("");
				this.postInput.setHint(R.string.wall_msg_hint);
				MessageListAdapter choiceAdapter = new MessageListAdapter(
						getContext(), messages, this);
				this.messageList.setAdapter(choiceAdapter);
				break;
			case 2:
				this.giftList.setAdapter(null);
				GiftListAdapter dialogAdapter = new GiftListAdapter(
						getContext(), gifts, this);
				this.giftList.setAdapter(dialogAdapter);
				break;
			case 3:
				this.newsList.setAdapter(null);
				NewsListAdapter listAdapter = new NewsListAdapter(getContext(),
						news, this);
				this.newsList.setAdapter(listAdapter);
				break;
		}
	}

	/**
	 * Exactly one focus image stays visible, and focusedIcon must always reference it.
	 */
	private void switchTabFocus(ImageView focus)
	{
		this.focusedIcon.setVisibility(View.INVISIBLE);
		focus.setVisibility(View.VISIBLE);
		this.focusedIcon = focus;
	}

	/**
	 * Rebuilds the current tab's adapter from the lists already held, with no new load and no
	 * loading dialog. On tab 1 this also clears postInput.
	 */
	public final void refresh()
	{
		setTabAdapter(this.tabIndex);
	}

	/**
	 * Same loading steps as showTab, but without showing the dialog or resetting the focus images,
	 * so focusedIcon must already be set.
	 */
	public final void showMessageTab()
	{
		this.tabIndex = 1;
		this.loadingDialog.show();

		clearLists();

		Thread load = new Thread()
		{
			public final void run()
			{
				// The inline loader reads tabIndex when it runs, not when it is created, so it
				// loads whichever tab is current at that moment.
				switch (tabIndex)
				{
					case 1:
						messages = NewsManager.load(PlayerStats.avatarName, true);
						break;
					case 2:
						// The dialog shares the GameState.gifts list object itself, not a copy.
						gifts = GameState.gifts;
						break;
					case 3:
						news = NewsManager.loadNews();
						break;
				}
				handler.sendEmptyMessage(200);
			}
		};
		load.start();

		switchTabFocus(this.messageTabFocus);
		this.panelTitle.setImageDrawable(ResourceManager.messageTitleDrawable);
	}

	/**
	 * Tab 3 counterpart of showMessageTab; the inline loader fills news.
	 */
	public final void showNewsTab()
	{
		this.tabIndex = 3;
		this.loadingDialog.show();

		clearLists();

		Thread load = new Thread()
		{
			public final void run()
			{
				switch (tabIndex)
				{
					case 1:
						messages = NewsManager.load(PlayerStats.avatarName, true);
						break;
					case 2:
						gifts = GameState.gifts;
						break;
					case 3:
						news = NewsManager.loadNews();
						break;
				}
				handler.sendEmptyMessage(200);
			}
		};
		load.start();

		switchTabFocus(this.newsTabFocus);
		this.panelTitle.setImageDrawable(ResourceManager.newsTitleDrawable);
	}

	/**
	 * Tab 2 counterpart. Its loader makes no call and only copies the GameState.gifts reference,
	 * yet the update still goes through handler and the loading dialog.
	 */
	public final void showGiftTab()
	{
		this.tabIndex = 2;
		this.loadingDialog.show();

		clearLists();

		Thread load = new Thread()
		{
			public final void run()
			{
				switch (tabIndex)
				{
					case 1:
						messages = NewsManager.load(PlayerStats.avatarName, true);
						break;
					case 2:
						gifts = GameState.gifts;
						break;
					case 3:
						news = NewsManager.loadNews();
						break;
				}
				handler.sendEmptyMessage(200);
			}
		};
		load.start();

		switchTabFocus(this.giftTabFocus);
		this.panelTitle.setImageDrawable(ResourceManager.giftTitleDrawable);
	}

	private void clearLists()
	{
		this.messageList.setAdapter(null);
		this.giftList.setAdapter(null);
		this.newsList.setAdapter(null);
	}

	/**
	 * Returning true consumes search key presses so the default handling does not run; all other
	 * keys go to Dialog.
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (GameHelper.isSearchKey(keyCode))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every dismiss of this dialog clears PendingRequests before closing, whether it comes from
	 * the close button, handler 202 or 300, or a caller.
	 */
	public final void dismiss()
	{
		PendingRequests.clear();
		super.dismiss();
	}
}
