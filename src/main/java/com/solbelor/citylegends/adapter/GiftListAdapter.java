/*
 * Supplies GiftItemView rows, one per pending request, creating a view only when none is recycled
 * and binding the request at the position on every call. A null list yields zero rows and null
 * from getItem.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.requests.PendingRequest;
import com.solbelor.citylegends.dialog.MessageDialog;
import com.solbelor.citylegends.ui.lists.GiftItemView;

import java.util.List;

/**
 * Shows pending requests as GiftItemView rows for a MessageDialog.
 */
public final class GiftListAdapter extends BaseAdapter {
	
	/**
	 * Public, so other code can swap or edit the list; getCount reads the field on each call.
	 */
	public List<PendingRequest> items;
	
	private MessageDialog dialog;
	private Context context;

	public GiftListAdapter(Context context, List<PendingRequest> items, MessageDialog dialog) {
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
			final PendingRequest item = items.get(position); 
			if (convertView == null) {
				convertView = new GiftItemView(context);
				((GiftItemView)convertView).bind(item);
			} else {
				((GiftItemView)convertView).bind(item);
			}
		}
		return convertView;
	}

	/**
	 * Message code 100 closes the owning MessageDialog and 200 closes only its loading dialog;
	 * other codes are ignored. The Handler is tied to the Looper of the thread that creates the
	 * adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				dialog.dismiss();
				break;
			case 200:
				dialog.loadingDialog.dismiss();
				break;			
			}
		};
	};
}
