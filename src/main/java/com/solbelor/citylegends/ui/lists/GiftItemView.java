/*
 * Shows one gift from the inbox and lets the player mark it. The selection is kept in
 * PendingRequests, keyed by requestId, and not in the view, so bind redraws the toggle from that
 * map and a reused row shows the right state.
 */
package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.requests.PendingRequest;
import com.solbelor.citylegends.requests.PendingRequests;
import com.solbelor.citylegends.resource.ResourceManager;

/**
 * One gift row: icon, title, description, age and a select toggle. Accept and decline act on the
 * selected gifts.
 */
public final class GiftItemView extends RelativeLayout {
	private ImageView iconView;
	private TextView titleView;
	private TextView descriptionView;
	private TextView timeView;
	private ImageView selectButton;

	public GiftItemView(Context context) {
		super(context);
		setBackgroundDrawable(ResourceManager.giftBgDrawable);
		LinearLayout row = new LinearLayout(context);
		iconView = new ImageView(context);
		titleView = new TextView(context);
		descriptionView = new TextView(context);
		timeView = new TextView(context);
		selectButton = new ImageView(context);
		row.addView(iconView);
		row.addView(titleView);
		row.addView(descriptionView);
		row.addView(timeView);
		row.addView(selectButton);
		addView(row);
	}

	public final void bind(final PendingRequest item) {
		iconView.setImageBitmap(item.icon.icon);
		titleView.setText(item.title);
		descriptionView.setText(item.description);
		timeView.setText(GameHelper.formatRelativeTime(item.timestamp));
		// A gift counts as selected when its request id already has an entry in PendingRequests.
		showSelected(PendingRequests.get(item.requestId) != null);
		selectButton.setOnClickListener(v -> {
			// Example: tapping gift 42 while it is unselected finds no entry, adds it and shows
			// the pressed bitmap; tapping again removes the entry and restores the plain bitmap.
			boolean selected = PendingRequests.get(item.requestId) == null;
			if (selected) {
				PendingRequests.add(item.requestId, item);
			} else {
				PendingRequests.remove(item.requestId);
			}
			showSelected(selected);
		});
	}

	/**
	 * The only place that sets the toggle image, used both when binding and after each tap.
	 */
	private void showSelected(boolean selected) {
		selectButton.setImageBitmap(selected ? ResourceManager.giftSelectButtonPressedBitmap
				: ResourceManager.giftSelectButtonBitmap);
	}
}
