/*
 * Builds one row of the community list and refills it for each card: the constructor creates the
 * name and level views and both buttons once, and bind rewrites their text and click listeners, so
 * a reused row shows the new card. Visiting goes through RankItemView.visit with the owning
 * dialog's loadingDialog; adding a friend opens the shared common dialog.
 */
package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;

/**
 * One community card: the player's name and level, a visit button and an add-friend button.
 */
public final class FriendCardView extends RelativeLayout {
	private InviteDialog dialog;
	private TextView nameView;
	private TextView levelView;
	private Button visitButton;
	private Button addButton;

	public FriendCardView(Context context, InviteDialog dialog) {
		super(context);
		this.dialog = dialog;
		LinearLayout row = new LinearLayout(context);
		nameView = new TextView(context);
		levelView = new TextView(context);
		visitButton = new Button(context);
		visitButton.setText(R.string.visit);
		addButton = new Button(context);
		addButton.setText(R.string.add_friend_title);
		row.addView(nameView);
		row.addView(levelView);
		row.addView(visitButton);
		row.addView(addButton);
		addView(row);
	}

	/**
	 * Visiting loads the player's city on a thread, which sends 300 to the handler when done.
	 */
	public final void bind(final CardInfo card, final Handler handler) {
		nameView.setText(card.playerName);
		// level is an int, so it is turned into a string first; setText with a bare int would be
		// read as a resource id.
		levelView.setText(String.valueOf(card.level));
		visitButton.setOnClickListener(RankItemView.visit(dialog.loadingDialog, handler, card.userId));
		// The lambda captures card, and setOnClickListener replaces the earlier listener, so after
		// a rebind the button acts on the newest player.
		addButton.setOnClickListener(v -> NetworkSyncHelper.commonDialog.showAddFriend(card.userId));
	}
}
