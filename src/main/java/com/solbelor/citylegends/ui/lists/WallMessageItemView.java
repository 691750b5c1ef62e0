/*
 * Shows one wall message row inflated from wall_msg_list_item. bind stores the NewsItem and copies
 * its author, title and dateText into the leaver, content and date text views.
 */
package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends3.R;

public final class WallMessageItemView extends RelativeLayout {
	private TextView leaverView = null;
	private TextView dateView = null;
	private TextView contentView = null;

	private NewsItem message;

	public WallMessageItemView(Context context) {
		super(context);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// With a null root the inflated view gets no layout params from a parent, so the layout
		// attributes on its root element are not applied when it is added below.
		View toAddView = layoutInflater.inflate(R.layout.wall_msg_list_item,
				null);

		leaverView = ((TextView) toAddView.findViewById(R.id.message_leaver));
		dateView = ((TextView) toAddView.findViewById(R.id.message_date));
		contentView = ((TextView) toAddView.findViewById(R.id.message_content));

		addView(toAddView);
	}

	public final void bind(NewsItem mi) {
		message = mi;
		leaverView.setText(message.author);
		contentView.setText(message.title);
		dateView.setText(message.dateText);
	}

}
