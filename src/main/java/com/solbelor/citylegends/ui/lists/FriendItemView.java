package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;

/**
 * One friend row: the friend's name and level, a visit button and a delete button.
 */
public final class FriendItemView extends RelativeLayout {
	private InviteDialog dialog;
	private TextView nameView;
	private TextView levelView;
	private Button visitButton;
	private ImageView deleteButton;

	public FriendItemView(Context context, InviteDialog dialog) {
		super(context);
		this.dialog = dialog;
		LinearLayout row = new LinearLayout(context);
		nameView = new TextView(context);
		levelView = new TextView(context);
		visitButton = new Button(context);
		visitButton.setText(R.string.visit);
		deleteButton = new ImageView(context);
		deleteButton.setImageDrawable(ResourceManager.deleteFriendButtonDrawable);
		row.addView(nameView);
		row.addView(levelView);
		row.addView(visitButton);
		row.addView(deleteButton);
		addView(row);
	}

	/**
	 * Visiting sends 300 to the handler when the city is loaded; deleting asks first and then
	 * sends 888 with arg1 = position, or -1 on failure.
	 */
	public final void bind(final CardInfo card, final Handler handler, final int position) {
		nameView.setText(card.playerName);
		levelView.setText(String.valueOf(card.level));
		visitButton.setOnClickListener(RankItemView.visit(dialog.loadingDialog, handler, card.userId));
		deleteButton.setOnClickListener(v -> NetworkSyncHelper.commonDialog.showDeleteFriend(card.userId, position,
				dialog.loadingDialog, handler));
	}

	/**
	 * Returns 1 when the server deleted the friend, -1 otherwise.
	 */
	public static int deleteFriend(String id) {
		try {
			NetworkCenter.getInstance().deleteFriend(id);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
