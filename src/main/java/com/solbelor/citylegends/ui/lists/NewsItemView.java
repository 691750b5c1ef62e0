/*
 * Builds one news row in code and fills it per item. The constructor creates the text views, the
 * like control and the visit button once. bind then rewrites their text and click listeners for
 * the given item, so a row can be bound again to another item. The visit listener comes from
 * RankItemView.visit and shows the loading dialog held by the MessageDialog passed in.
 */
package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.dialog.MessageDialog;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.social.news.NewsManager;
import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends3.R;

/**
 * One news row: title, author and date, a like button and a visit button for the sender.
 */
public final class NewsItemView extends RelativeLayout {
	/**
	 * Supplies loadingDialog, which the visit button shows before the city loads.
	 */
	private MessageDialog dialog;
	private TextView titleView;
	private TextView authorView;
	private TextView dateView;
	private TextView likeButton;
	private Button visitButton;

	public NewsItemView(Context context, MessageDialog dialog) {
		super(context);
		this.dialog = dialog;
		// A LinearLayout is horizontal by default, so the five children sit side by side in the
		// order they are added.
		LinearLayout row = new LinearLayout(context);
		titleView = new TextView(context);
		authorView = new TextView(context);
		dateView = new TextView(context);
		likeButton = new TextView(context);
		likeButton.setCompoundDrawables(ResourceManager.likeSmallDrawable, null, null, null);
		visitButton = new Button(context);
		visitButton.setText(R.string.visit);
		row.addView(titleView);
		row.addView(authorView);
		row.addView(dateView);
		row.addView(likeButton);
		row.addView(visitButton);
		addView(row);
	}

	/**
	 * Visiting sends 300 to the handler when the city is loaded.
	 */
	public final void bind(final NewsItem item, final Handler handler) {
		titleView.setText(item.title);
		authorView.setText(item.author);
		dateView.setText(item.dateText);
		// Each tap starts its own thread, which keeps the like call off the UI thread.
		likeButton.setOnClickListener(v -> new Thread(() -> NewsManager.postLike(item.newsId)).start());
		// The city loaded is the one of item.sender, the news item's sender.
		visitButton.setOnClickListener(RankItemView.visit(dialog.loadingDialog, handler, item.sender));
	}
}
