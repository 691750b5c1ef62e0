/*
 * Supplies NewsItemView rows, reusing a recycled view when given one and binding each item with
 * the adapter's handler so that a row can close the dialog. A null list yields zero rows, null
 * items and null views.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends.dialog.MessageDialog;
import com.solbelor.citylegends.ui.lists.NewsItemView;

import java.util.List;

/**
 * Lists news items as NewsItemView rows; the rows report back through the handler.
 */
public final class NewsListAdapter extends BaseAdapter {
	
	/**
	 * Public, so callers can replace it; getCount and getView read the field on each call.
	 */
	public List<NewsItem> items;
	private MessageDialog dialog;
	private Context context;

	public NewsListAdapter(Context context, List<NewsItem> items, MessageDialog dialog) {
		this.items = items;
		this.dialog = dialog;
		this.context = context;
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items == null) {
			return null;
		} else {
			final NewsItem item = items.get(position); 
			if (convertView == null) {
				convertView = new NewsItemView(context, dialog);
				((NewsItemView) convertView).bind(item, handler);
			} else {
				((NewsItemView) convertView).bind(item, handler);
			}
		}
		return convertView;
	}

	/**
	 * Only message code 300 is acted on: it closes the MessageDialog and then its loading dialog.
	 * The Handler uses the Looper of the thread that constructs the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				dialog.loadingDialog.dismiss();
				break;
			}
		};
	};
}
