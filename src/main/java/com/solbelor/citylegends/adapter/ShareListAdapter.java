/*
 * Feeds ShareItem entries into ShareListItemView rows, building a view with the parent only when
 * none is recycled and binding the item at the position on each call. A null list gives zero rows,
 * null items and null views.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.share.ShareItem;
import com.solbelor.citylegends.ui.lists.ShareListItemView;

import java.util.List;

public final class ShareListAdapter extends BaseAdapter {
	
	private List<ShareItem> items;
	private Context context;

	public ShareListAdapter(Context context, List<ShareItem> items) {
		this.items = items;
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
			final ShareItem item = items.get(position); 
			// Rebinding on every call is what makes a recycled row show its new item.
			if (convertView == null) {
				convertView = new ShareListItemView(context, parent);
				((ShareListItemView) convertView).bind(item);
			} else {
				((ShareListItemView) convertView).bind(item);
			}
		}
		return convertView;
	}
}
