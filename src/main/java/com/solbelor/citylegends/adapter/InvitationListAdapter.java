/*
 * Supplies InvitationItemView rows for a list of ItemInfo entries, building a view only when none
 * is recycled and binding the entry at the position each time.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.item.ItemInfo;
import com.solbelor.citylegends.ui.lists.InvitationItemView;

import java.util.List;

/**
 * Lists ItemInfo entries as InvitationItemView rows.
 */
public final class InvitationListAdapter extends BaseAdapter {
	
	private List<ItemInfo> items;
	private Context context;
	
	public InvitationListAdapter(Context context, List<ItemInfo> items) {
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items == null ? 0 : items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items == null) {
			return null;
		} else {
			// The cast holds because getItem returns 0 only when the list is null, which was ruled
			// out above.
			final ItemInfo item = (ItemInfo) getItem(position);
			if (convertView == null) {
				convertView = new InvitationItemView(context);
				((InvitationItemView) convertView).bind(item);
			} else {
				((InvitationItemView) convertView).bind(item);
			}
		}
		return convertView;
	}
}
