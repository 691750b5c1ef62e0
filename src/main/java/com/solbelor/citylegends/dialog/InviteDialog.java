/*
 * Drives a tabbed social dialog with community, friends, invite and rank pages, each filled from
 * NetworkCenter. Each tab switch or rank-category tap shows loadingDialog and runs the fetch on a
 * new background thread. That thread stores the result in the shared friends field and posts a
 * code to handler, which updates the layout or list adapters and dismisses the loading dialog. The
 * click handlers, worker threads and handler share currentTab, friends and rankType, so each
 * caller sets the tab before starting its loader thread. The invite page sends a friend id through
 * NetworkCenter.inviteFriend after local checks against PlayerStats.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.adapter.RankListAdapter;
import com.solbelor.citylegends.adapter.FriendAdapter;
import com.solbelor.citylegends3.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;

import java.util.List;

public final class InviteDialog extends Dialog
{
	// 1 community, 2 friends, 3 invite, 4 rank
	int currentTab;
	
	private TextView infoText;
	private TextView fidPrefixText;
	private TextView fidText;
	/**
	 * Text placed before the player's own id in the fid panel, read once from resources in the
	 * constructor.
	 */
	private String fidPrefix;
	private Button inviteButton;
	private EditText inviteFidInput;
	private ImageView signUpButton;
	
	private ImageView importButton;
	/**
	 * Holds whichever list was fetched last (community, friends or a ranking), since every loader
	 * writes here; the adapters and showRankList read it, and null means the last fetch failed.
	 */
	public List<CardInfo> friends;

	/**
	 * The tab focus marker currently shown; setFocusedIcon hides it before showing the new one, so
	 * it must be set before that runs.
	 */
	private ImageView focusedIcon;

	private RelativeLayout userLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout rankLayout;
	private RelativeLayout rankTop;

	private View panel;

	private ImageView panelTitle;

	private ImageView communityTab;
	private ImageView communityTabFocus;

	private ImageView friendsTab;
	private ImageView friendsTabFocus;

	private ImageView inviteTab;
	private ImageView inviteTabFocus;

	private ImageView rankTab;
	private ImageView rankTabFocus;

	private ImageView closeButton;

	/** Container of the friend list item */
	private ListView listView;

	private ListView rankListView;

	private ImageView rankLevelIcon;
	private ImageView rankCoinsIcon;
	private ImageView rankPopulationIcon;
	private ImageView rankHappinessIcon;
	private ImageView rankLikeIcon;

	private ImageView rankLevelFocus;
	private ImageView rankCoinsFocus;
	private ImageView rankPopulationFocus;
	private ImageView rankHappinessFocus;
	private ImageView rankLikeFocus;
	
	/**
	 * Shown before each background load and dismissed by handler on code 200, 400 or 777, one of
	 * which every load path posts.
	 */
	public ProgressDialog loadingDialog;
	
	/**
	 * Set by the invite worker on success and cleared by handler after the success toast, so the
	 * toast appears once per invite.
	 */
	boolean inviteSent = false;
	/**
	 * Updated only after a successful invite; the trimmed input is compared against it to refuse
	 * repeating the previous id.
	 */
	String lastInvitedFid = "";

	// rank list type handed to the rank adapter (100 level .. 104 like)
	private int rankType = 0;

	/**
	 * Loads the layout, looks up and skins every view from ResourceManager images, wires all click
	 * listeners and picks the invite panel; nothing is fetched until show or a tab is chosen.
	 */
	public InviteDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		
		// GameState.useV4Layout takes precedence over GameState.isAmazon; each layout is expected
		// to contain every id looked up below.
		if(GameState.useV4Layout)
		{
			setContentView(R.layout.v4_social_dialog);
		}
		else if(GameState.isAmazon){
			setContentView(R.layout.social_dialog_amazon);
		}
		else{
			setContentView(R.layout.social_dialog);
		}

		infoText = (TextView) findViewById(R.id.info);
		fidPrefixText = (TextView) findViewById(R.id.fid_pre);
		fidText = (TextView) findViewById(R.id.fid);
		fidPrefix = getContext().getString(R.string.fid_pre);
		inviteButton = (Button) findViewById(R.id.invite_button);
		inviteFidInput = (EditText) findViewById(R.id.invite_fid);
		signUpButton = (ImageView) findViewById(R.id.sign_up_button);
		importButton = (ImageView) findViewById(R.id.import_button);

		userLayout = (RelativeLayout) findViewById(R.id.user_layout);
		this.inviteLayout = (RelativeLayout) findViewById(R.id.invite_layout);
		this.rankLayout = (RelativeLayout) findViewById(R.id.rank_layout);
		this.rankTop = (RelativeLayout) findViewById(R.id.rank_top);
		this.panel = findViewById(R.id.panel);
		panelTitle = (ImageView) findViewById(R.id.panel_title);
		communityTab = (ImageView) findViewById(R.id.tab_community);
		communityTabFocus = (ImageView) findViewById(R.id.tab_community_focus);
		friendsTab = (ImageView) findViewById(R.id.tab_friends);
		friendsTabFocus = (ImageView) findViewById(R.id.tab_friends_focus);
		inviteTab = (ImageView) findViewById(R.id.tab_invite);
		inviteTabFocus = (ImageView) findViewById(R.id.tab_invite_focus);
		rankTab = (ImageView) findViewById(R.id.tab_rank);
		rankTabFocus = (ImageView) findViewById(R.id.tab_rank_focus);
		closeButton = (ImageView) findViewById(R.id.close_button);

		listView = (ListView) findViewById(R.id.list_item);

		rankListView = (ListView) findViewById(R.id.rank_list_item);
		this.rankLevelIcon = (ImageView) findViewById(R.id.rank_level);
		this.rankCoinsIcon = (ImageView) findViewById(R.id.rank_coins);
		this.rankPopulationIcon = (ImageView) findViewById(R.id.rank_population);
		this.rankHappinessIcon = (ImageView) findViewById(R.id.rank_happiness);
		this.rankLikeIcon = (ImageView) findViewById(R.id.rank_like);
		this.rankLevelFocus = (ImageView) findViewById(R.id.rank_level_focus);
		this.rankCoinsFocus = (ImageView) findViewById(R.id.rank_coins_focus);
		this.rankPopulationFocus = (ImageView) findViewById(R.id.rank_population_focus);
		this.rankHappinessFocus = (ImageView) findViewById(R.id.rank_happiness_focus);
		this.rankLikeFocus = (ImageView) findViewById(R.id.rank_like_focus);

		this.rankLevelIcon.setImageBitmap(ResourceManager.rankLevelBitmap);
		this.rankLevelFocus.setImageBitmap(ResourceManager.rankLevelFocusBitmap);
		this.rankLikeIcon.setImageBitmap(ResourceManager.rankLikeBitmap);
		this.rankLikeFocus.setImageBitmap(ResourceManager.rankLikeFocusBitmap);
		this.rankCoinsIcon.setImageBitmap(ResourceManager.rankCoinsBitmap);
		this.rankCoinsFocus.setImageBitmap(ResourceManager.rankCoinsFocusBitmap);
		this.rankHappinessIcon.setImageBitmap(ResourceManager.rankHappinessBitmap);
		this.rankHappinessFocus.setImageBitmap(ResourceManager.rankHappinessFocusBitmap);
		this.rankPopulationIcon.setImageBitmap(ResourceManager.rankPopulationBitmap);
		this.rankPopulationFocus.setImageBitmap(ResourceManager.rankPopulationFocusBitmap);
		
		// Created once per dialog and reused for every load.
		this.loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setMessage("Loading...");

		this.panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		this.communityTab.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabCommunityBitmap));
		this.communityTabFocus.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabCommunityFocusBitmap));
		this.friendsTab.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabFriendsBitmap));
		this.friendsTabFocus.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabFriendsFocusBitmap));
		this.inviteTab.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabInviteBitmap));
		this.inviteTabFocus.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabInviteFocusBitmap));
		this.rankTab.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabRankBitmap));
		this.rankTabFocus.setImageDrawable(new BitmapDrawable(
				ResourceManager.tabRankFocusBitmap));

		this.signUpButton.setImageBitmap(ResourceManager.signupBitmap);
		this.importButton.setImageBitmap(ResourceManager.importContactsBitmap);

		// Each category icon plays the click sound and starts its own ranking fetch; the result
		// arrives as code 777, which refreshes only rankListView.
		rankLevelIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				loadRankLevel();
			}

		});

		rankCoinsIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				loadRankCoins();
			}

		});

		rankPopulationIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				loadRankPopulation();
			}

		});

		rankHappinessIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				loadRankHappiness();
			}

		});

		rankLikeIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				loadRankLike();
			}
		});

		// Community and friends taps hide the rank header and the keyboard before loading; the
		// invite tap leaves the keyboard alone because the id input lives on that page.
		communityTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				rankTop.setVisibility(View.GONE);
				showCommunity();
				GameHelper.hideKeyboard(getContext(),inviteFidInput);
			}
		});

		friendsTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				rankTop.setVisibility(View.GONE);
				showFriends();
				GameHelper.hideKeyboard(getContext(),inviteFidInput);
			}
		});

		inviteTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				rankTop.setVisibility(View.GONE);
				showInvite();
			}
		});

		rankTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				// rankTop is not hidden here; applyTabLayout makes it visible once the like
				// ranking arrives.
				showRank();
				GameHelper.hideKeyboard(getContext(),inviteFidInput);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				dismiss();
			}
		});
		
		inviteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				
				// Checks run in this order: the player has an id, the input is non-empty, it is
				// not the player's own id, it differs from the last invite, and the friend count is
				// below GameState.maxFriends.
				if(!StringUtil.isNotEmpty(PlayerStats.userId)){
					ToastUtil.show(getContext(), R.string.invite_no_self_fid);
				}
				else{
					// Trimmed so surrounding spaces neither pass the empty check nor defeat the
					// self and repeat comparisons.
					final String fid = inviteFidInput.getText().toString().trim();
					if (StringUtil.isNotEmpty(fid))
					{
						if (fid.equals(PlayerStats.userId))
						{
							ToastUtil.show(getContext(), R.string.invite_self_error);
						}
						else if(fid.equals(lastInvitedFid)){
							ToastUtil.show(getContext(), R.string.invite_already_invite);
						}
						else if (PlayerStats.friendCount >= GameState.maxFriends)
						{
							ToastUtil.show(getContext(), R.string.add_friend_max_error);
						}
						else
						{
							// Stays up until handler receives 200 on success or 400 on failure
							// from the thread below.
							loadingDialog.show();

							new Thread()
							{
								@Override
								public void run()
								{
									try
									{
										NetworkCenter.getInstance().inviteFriend(fid);
										// Set before posting 200, so handler sees the flag after
										// rebuilding the current tab; for the invite page that
										// rebuild also empties the input through showFidPanel.
										inviteSent = true;
										lastInvitedFid = fid;
										handler.sendEmptyMessage(200);
									}
									catch (Exception e)
									{
										e.printStackTrace();
										handler.sendEmptyMessage(400);
									}
								}
							}.start();
						}
					}
					else
					{
						ToastUtil.show(getContext(), R.string.invite_no_fid);
					}
				}

			}
		});
		
		// Hands over to the registration dialog held by NetworkSyncHelper, then closes this one.
		signUpButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				NetworkSyncHelper.fidRegisterDialog.show();
				dismiss();
			}
		});

		importButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NetworkSyncHelper.contactsImportDialog.show();
				dismiss();
			}
		});
		
		// Chooses the player's id panel with the import button, or the sign-up prompt, by whether
		// PlayerStats.userId is set; showTabList repeats this choice each time the invite tab is
		// applied.
		if(StringUtil.isNotEmpty(PlayerStats.userId)){
			showFidPanel();
		}
		else{
			showSignUpPanel();
		}
	}

	/**
	 * Rebuilds the friends adapter from the friends data already held, without fetching, then
	 * deducts GameConfig.coinCost from PlayerStats.coins unconditionally; for example, 500 coins
	 * and a cost of 50 leave 450.
	 */
	public void spendAndRefresh()
	{
		showTabList(2);
		PlayerStats.coins -= GameConfig.coinCost;
	}

	/**
	 * Opening the dialog always starts on the community tab.
	 */
	@Override
	public void show()
	{
		currentTab = 1;
		showTab(currentTab);

	}

	/**
	 * Shows the dialog and resets it to the given tab: clears both lists, sets the title, hides
	 * every focus marker and the invite and rank pages, shows the user page, starts the tab's
	 * fetch and marks the tab. The final page for the tab is applied later by applyTabLayout, when
	 * the fetch posts 200.
	 */
	public void showTab(int tab)
	{
		super.show();
		clearLists();
		currentTab = tab;

		switch (currentTab)
		{
		case 1:
			panelTitle.setImageDrawable(ResourceManager.communityTitleDrawable);
			break;
		case 2:
			panelTitle.setImageDrawable(ResourceManager.friendsTitleDrawable);
			break;
		case 3:
			panelTitle.setImageDrawable(ResourceManager.inviteTitleDrawable);
			break;
		case 4:
			panelTitle.setImageDrawable(ResourceManager.rankTitleDrawable);
			break;

		}
		// On the V4 layout the background is first cleared and then reassigned, so both paths end
		// with dialogBgDrawable.
		if(GameState.useV4Layout)
		{
			panel.setBackgroundDrawable(null);
		}
		panel.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		friendsTabFocus.setVisibility(View.INVISIBLE);
		inviteTabFocus.setVisibility(View.INVISIBLE);

		communityTabFocus.setVisibility(View.INVISIBLE);
		rankTabFocus.setVisibility(View.INVISIBLE);
		inviteLayout.setVisibility(View.INVISIBLE);
		rankLayout.setVisibility(View.INVISIBLE);
		rankTop.setVisibility(View.GONE);

		userLayout.setVisibility(View.VISIBLE);

		// Seeds the focus slot so that setFocusedIcon below has a view to hide.
		focusedIcon = communityTabFocus;

		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadTabData(currentTab);
			}
		}.start();

		switch (tab)
		{
		case 1:
			setFocusedIcon(communityTabFocus);
			break;

		case 2:
			setFocusedIcon(friendsTabFocus);
			break;

		case 3:
			setFocusedIcon(inviteTabFocus);
			break;

		case 4:
			setFocusedIcon(rankTabFocus);
			break;

		}
	}

	/**
	 * Runs on handler code 200 after a load. It shows the page matching currentTab, with tabs 1
	 * and 2 sharing userLayout and tab 4 also showing the rank header, then fills that tab's list.
	 */
	private void applyTabLayout()
	{
		switch (currentTab)
		{
		case 1:
			inviteLayout.setVisibility(View.INVISIBLE);
			rankLayout.setVisibility(View.INVISIBLE);
			userLayout.setVisibility(View.VISIBLE);

			break;

		case 2:
			inviteLayout.setVisibility(View.INVISIBLE);
			rankLayout.setVisibility(View.INVISIBLE);
			userLayout.setVisibility(View.VISIBLE);

			break;

		case 3:
			userLayout.setVisibility(View.INVISIBLE);
			rankLayout.setVisibility(View.INVISIBLE);
			inviteLayout.setVisibility(View.VISIBLE);

			break;

		case 4:
			userLayout.setVisibility(View.INVISIBLE);
			inviteLayout.setVisibility(View.INVISIBLE);
			rankTop.setVisibility(View.VISIBLE);
			rankLayout.setVisibility(View.VISIBLE);

			break;

		}

		showTabList(currentTab);
	}

	/**
	 * Builds a tab's content from data already loaded. Tabs 1 and 2 wrap friends in a
	 * FriendAdapter and differ only in its boolean flag, tab 3 refreshes the invite panel, and tab
	 * 4 builds the rank list; a null friends list empties both lists instead.
	 */
	private void showTabList(int tab)
	{
		switch (tab)
		{
		case 1:
			if (friends != null)
			{
				FriendAdapter adapter = new FriendAdapter(getContext(),
						friends, this, false);
				listView.setAdapter(adapter);
			}
			else
			{
				clearLists();
			}
			break;

		case 2:
			if (friends != null)
			{
				FriendAdapter adapter = new FriendAdapter(getContext(),
						friends, this, true);
				listView.setAdapter(adapter);
			}
			else
			{
				clearLists();
			}
			break;

		case 3:
			if(StringUtil.isNotEmpty(PlayerStats.userId)){
				showFidPanel();
			}
			else{
				showSignUpPanel();
			}
			break;

		case 4:
			showRankList();
			break;

		}
	}

	/**
	 * Runs on a worker thread and fetches data for tabs 1, 2 and 4 into friends; tab 3 has no case
	 * and fetches nothing. Errors are caught here, leaving friends null and calling
	 * GameState.notifyNetworkError, and 200 is posted either way, so the page then shows empty
	 * lists rather than the 400 toast.
	 */
	private void loadTabData(int tab)
	{
		switch (tab)
		{
		case 1:
			try
			{
				friends = NetworkCenter.getInstance().getCommunityList();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;
				GameState.notifyNetworkError();
			}
			break;

		case 2:
			try
			{
				friends = NetworkCenter.getInstance().getFriendList();
				
				if(friends != null){
					// The count leaves one entry out. For example, a list of 5 gives friendCount 4, and
					// an empty list gives -1. This count is the value the invite button compares
					// against GameState.maxFriends.
					PlayerStats.friendCount = friends.size() - 1;
					DataSaver.save();
				}
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;

				GameState.notifyNetworkError();
			}
			break;
		case 4:
			try
			{
				friends = NetworkCenter.getInstance().getLikeRank();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;

				GameState.notifyNetworkError();
			}

			break;
		}

		handler.sendEmptyMessage(200);
	}

	// 200: tab data loaded, 400: network error, 777: rank list loaded
	Handler handler = new Handler()
	{
		// The no-argument Handler binds to the looper of the thread that constructs the dialog, so
		// these view updates run there and not on the worker threads. Field initializers run
		// before the constructor body, so handler exists before any listener can post to it.
		public final void handleMessage(final Message message)
		{
			switch (message.what)
			{
			case 200:
				applyTabLayout();
				loadingDialog.dismiss();
				
				if(inviteSent){
					ToastUtil.show(getContext(), R.string.add_friend);
					inviteSent = false;
				}
				break;

			case 400:
				loadingDialog.dismiss();
				ToastUtil.show(getContext(), R.string.network_error);
				break;

			// Rebuilds only the rank list and leaves the page layout as it is.
			case 777:

				showRankList();
				loadingDialog.dismiss();

				break;

			}
		}
	};

	/**
	 * Only delegates; all views are set up in the constructor, so they exist before show is
	 * called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hides the previous marker, shows the new one and remembers it; passing the marker already
	 * focused leaves it visible.
	 */
	private void setFocusedIcon(ImageView tabIcon)
	{
		focusedIcon.setVisibility(View.INVISIBLE);
		tabIcon.setVisibility(View.VISIBLE);
		focusedIcon = tabIcon;
	}

	public void showCommunity()
	{
		currentTab = 1;
		clearLists();

		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadTabData(currentTab);
			}
		}.start();

		setFocusedIcon(communityTabFocus);
		panelTitle.setImageDrawable(ResourceManager.communityTitleDrawable);
	}

	public void showFriends()
	{
		currentTab = 2;
		clearLists();

		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadTabData(currentTab);
			}
		}.start();

		setFocusedIcon(friendsTabFocus);
		panelTitle.setImageDrawable(ResourceManager.friendsTitleDrawable);
	}

	/**
	 * Needs no fetch, so it posts 200 at once; applyTabLayout then switches to the invite page and
	 * the loading dialog just shown is dismissed.
	 */
	public void showInvite()
	{
		currentTab = 3;
		clearLists();

		loadingDialog.show();
		handler.sendEmptyMessage(200);

		setFocusedIcon(inviteTabFocus);
		panelTitle.setImageDrawable(ResourceManager.inviteTitleDrawable);
	}

	/**
	 * Opens the rank tab on the like ranking, marking that category and setting rankType 104
	 * before the fetch. The fetch goes through loadTabData case 4 and returns as code 200 rather
	 * than 777.
	 */
	public void showRank()
	{
		currentTab = 4;
		clearLists();
		highlightRank(500);
		rankType = 104;

		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadTabData(currentTab);
			}
		}.start();

		setFocusedIcon(rankTabFocus);
		panelTitle.setImageDrawable(ResourceManager.rankTitleDrawable);
	}

	/**
	 * Shows the player's id with its prefix, hides sign-up, shows contact import and empties the
	 * id input.
	 */
	private void showFidPanel(){
		fidPrefixText.setVisibility(View.VISIBLE);
		fidPrefixText.setText(fidPrefix);
		fidText.setText(PlayerStats.userId);
		
		signUpButton.setVisibility(View.GONE);
		importButton.setVisibility(View.VISIBLE);
		infoText.setText(getContext().getString(R.string.leave_your_fid));
		inviteFidInput.setText("");
		inviteFidInput.setHint(R.string.input_hint);
	}
	
	/**
	 * Used when the player has no id: hides the prefix, shows sign-up and empties the id input,
	 * leaving fidText and importButton as they were.
	 */
	private void showSignUpPanel(){
		fidPrefixText.setVisibility(View.GONE);
		signUpButton.setVisibility(View.VISIBLE);
		infoText.setText(getContext().getString(R.string.invite_friend_info));
		inviteFidInput.setText("");
		inviteFidInput.setHint(R.string.input_hint);
	}

	/**
	 * Detaches both adapters so old rows disappear while a new fetch runs.
	 */
	private void clearLists()
	{
		listView.setAdapter(null);
		rankListView.setAdapter(null);
	}

	/**
	 * Swallows the search key so it has no effect while the dialog is open; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(GameHelper.isSearchKey(keyCode))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//
	// Rank
	//
	public void loadRankLevel()
	{
		// The five rank loaders differ only in their codes. highlightRank and loadRankList take
		// 100 to 500 in steps of 100, while rankType takes 100 to 104, so level uses 100 and 100,
		// coins 200 and 101, and like 500 and 104.
		highlightRank(100);
		rankType = 100;

		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadRankList(100);
			}
		}.start();

	}

	public void loadRankCoins()
	{
		highlightRank(200);
		rankType = 101;
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadRankList(200);
			}
		}.start();
	}

	public void loadRankPopulation()
	{
		highlightRank(300);
		rankType = 102;
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadRankList(300);
			}
		}.start();
	}

	public void loadRankHappiness()
	{
		highlightRank(400);
		rankType = 103;
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadRankList(400);
			}
		}.start();
	}

	public void loadRankLike()
	{
		highlightRank(500);
		rankType = 104;
		loadingDialog.show();
		new Thread()
		{
			public void run()
			{
				loadRankList(500);
			}
		}.start();
	}

	/**
	 * Hides all five category markers, then shows the one for the given code; any other code
	 * leaves none visible.
	 */
	private void highlightRank(int rank)
	{
		this.rankCoinsFocus.setVisibility(View.INVISIBLE);
		this.rankLevelFocus.setVisibility(View.INVISIBLE);
		this.rankPopulationFocus.setVisibility(View.INVISIBLE);
		this.rankHappinessFocus.setVisibility(View.INVISIBLE);
		this.rankLikeFocus.setVisibility(View.INVISIBLE);

		switch (rank)
		{
		case 100:
			this.rankLevelFocus.setVisibility(View.VISIBLE);
			break;
		case 200:
			this.rankCoinsFocus.setVisibility(View.VISIBLE);
			break;
		case 300:
			this.rankPopulationFocus.setVisibility(View.VISIBLE);
			break;
		case 400:
			this.rankHappinessFocus.setVisibility(View.VISIBLE);
			break;
		case 500:
			this.rankLikeFocus.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Worker-thread fetch of one ranking into friends; a failure leaves it null and calls
	 * GameState.notifyNetworkError, and 777 is posted in every case.
	 */
	private void loadRankList(int rank)
	{
		switch (rank)
		{
		case 100:
			try
			{
				friends = NetworkCenter.getInstance().getLevelRank();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;
				GameState.notifyNetworkError();
			}
			break;

		case 200:

			try
			{
				friends = NetworkCenter.getInstance().getCoinsRank();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;

				GameState.notifyNetworkError();
			}
			break;
		case 300:

			try
			{
				friends = NetworkCenter.getInstance().getPopulationRank();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;

				GameState.notifyNetworkError();
			}
			break;
		case 400:

			try
			{
				friends = NetworkCenter.getInstance().getHappinessRank();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;

				GameState.notifyNetworkError();
			}
			break;
		case 500:

			try
			{
				friends = NetworkCenter.getInstance().getLikeRank();
			}
			catch (Exception e)
			{

				e.printStackTrace();
				friends = null;

				GameState.notifyNetworkError();
			}

			break;

		}
		handler.sendEmptyMessage(777);
	}

	/**
	 * Removes from friends itself the first entry whose userId matches the excluded id, then binds
	 * the list to a RankListAdapter with the current rankType.
	 */
	private void showRankList()
	{
		if (friends != null)
		{
			int size = friends.size();
			for (int i = 0; i < size; i++)
			{
				CardInfo card = friends.get(i);
				// this account is left out of the rank list
				if (card.userId != null && card.userId.equals("123456789012345"))
				{
					// Breaking right after the removal keeps the index loop from skipping the
					// shifted entry or reading past the shortened size, so only one match is
					// removed.
					friends.remove(i);
					break;
				}
			}

			// rankType is passed as set by the last category choice, so it has to be assigned
			// before the fetch result is shown.
			RankListAdapter adapter = new RankListAdapter(getContext(), friends,
					this, rankType);
			rankListView.setAdapter(adapter);
		}
		else
		{
			clearLists();
		}
	}
}
