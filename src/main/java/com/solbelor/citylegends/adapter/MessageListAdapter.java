/*
 * Each getView reuses or builds a MessageItemView and binds the current item together with the
 * shared handler. The handler edits the same items list that the adapter counts, so a removal
 * shows once the dialog refreshes.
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
import com.solbelor.citylegends.ui.lists.MessageItemView;

import java.util.List;

/**
 * Lists news items as MessageItemView rows and handles the messages those rows send through the
 * handler.
 */
public final class MessageListAdapter extends BaseAdapter {
	
	public List<NewsItem> items;
	private MessageDialog dialog;
	private Context context;

	public MessageListAdapter(Context context, List<NewsItem> items, MessageDialog dialog) {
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
				// The position is passed only when the view is created. A recycled row keeps the
				// position it was built with, while bind supplies the new item.
				convertView = new MessageItemView(context, dialog, position);
				((MessageItemView) convertView).bind(item, handler);
			} else {
				((MessageItemView) convertView).bind(item, handler);
			}
		}
		return convertView;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				dialog.dismiss();
				dialog.loadingDialog.dismiss();
				break;
			case 777:
				// arg1 holds the index of the entry to drop, or a negative value
				final int index = msg.arg1;
				if (index >= 0) {
					// This is List.remove(int), which removes by index because arg1 is an int; an
					// index at or past the size throws.
					items.remove(index);
				}
				// The refresh comes after the removal so that it reflects the shortened list.
				dialog.refresh();
				dialog.loadingDialog.dismiss();
				break;
			}
		};
	};
}
