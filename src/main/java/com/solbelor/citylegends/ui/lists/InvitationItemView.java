/*
 * Displays one invitation from GameState.invitations. The constructor builds the three text views
 * once and bind fills them, so the same row can be reused for another invitation.
 */
package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.item.ItemInfo;

/**
 * One invitation row: title, description and age.
 */
public final class InvitationItemView extends RelativeLayout {
	private TextView titleView;
	private TextView descriptionView;
	private TextView timeView;

	public InvitationItemView(Context context) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		titleView = new TextView(context);
		descriptionView = new TextView(context);
		timeView = new TextView(context);
		row.addView(titleView);
		row.addView(descriptionView);
		row.addView(timeView);
		addView(row);
	}

	public final void bind(ItemInfo item) {
		titleView.setText(item.title);
		descriptionView.setText(item.description);
		// The timestamp is shown relative to the current time through GameHelper, in the same way
		// as in the gift rows.
		timeView.setText(GameHelper.formatRelativeTime(item.timestamp));
	}
}
