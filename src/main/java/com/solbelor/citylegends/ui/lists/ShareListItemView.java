/*
 * A list row for a share item. The constructor inflates share_list_item and keeps its icon, title,
 * gold and background views. bind copies a ShareItem's bitmap and texts into those views and
 * reapplies the shared share-item background drawable.
 */
package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.share.ShareItem;
import com.solbelor.citylegends3.R;

public final class ShareListItemView extends RelativeLayout {
	private ImageView iconView = null;
	private TextView titleView = null;
	private TextView goldView = null;
	private RelativeLayout layoutView = null;

	public ShareListItemView(Context context, ViewGroup parent) {
		super(context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Passing parent lets the inflater build layout params for the row's root. false defers
		// attaching, so the row is added to this wrapper instead.
		View toAddView = layoutInflater.inflate(R.layout.share_list_item,
				parent, false);

		iconView = ((ImageView) toAddView.findViewById(R.id.icon));
		titleView = ((TextView) toAddView.findViewById(R.id.title));
		goldView = ((TextView) toAddView.findViewById(R.id.gold));
		layoutView = ((RelativeLayout) toAddView.findViewById(R.id.layout));

		addView(toAddView);
	}

	public final void bind(ShareItem si) {
		iconView.setImageBitmap(si.iconBitmap);
		titleView.setText(si.title);
		goldView.setText(si.gold);
		// When GameState.refreshBackgrounds is set, the current drawable is detached first, so the
		// shared one is set on an empty background.
		if (GameState.refreshBackgrounds) {
			layoutView.setBackgroundDrawable(null);
		}
		layoutView.setBackgroundDrawable(ResourceManager.shareItemBgDrawable);
	}
}
