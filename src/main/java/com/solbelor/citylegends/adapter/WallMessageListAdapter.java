/*
 * Supplies news entries to a list view as wall message rows, reusing recycled rows by binding each
 * one to the entry at its position. A handler owned by the adapter closes the wall message dialog
 * on message 100, and on 200 it also closes that dialog's loading dialog.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.social.news.NewsItem;
import com.solbelor.citylegends.dialog.WallMessageDialog;
import com.solbelor.citylegends.ui.lists.WallMessageItemView;

import java.util.List;

public final class WallMessageListAdapter extends BaseAdapter {
	public List<NewsItem> items;
	private WallMessageDialog callback;
	private Context context;

	/**
	 * The no-argument Handler binds to the looper of the thread creating the adapter, so
	 * construction needs a thread that has one.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				callback.dismiss();
				break;
			case 200:
				callback.dismiss();
				callback.loadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	public WallMessageListAdapter(Context context, List<NewsItem> items,
			WallMessageDialog dlg) {
		this.items = items;
		callback = dlg;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items == null) {
			return null;
		}

		final NewsItem item = items.get(position);

		// A recycled row is cast to WallMessageItemView, so only rows made by this adapter may
		// come back here.
		if (null == convertView) {
			convertView = new WallMessageItemView(context);
			((WallMessageItemView) convertView).bind(item);
		} else {
			((WallMessageItemView) convertView).bind(item);
		}

		return convertView;
	}
}
