/*
 * Feeds GemPrice entries into PayItemView rows. A view is created, with the parent passed in, only
 * when the list view offers none to recycle, and every call binds the price at the position. A
 * null list gives zero rows and null items.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.pay.GemPrice;
import com.solbelor.citylegends.ui.lists.PayItemView;

import java.util.List;

public final class PayItemAdapter extends BaseAdapter {
	
	private List<GemPrice> items;
	private Context context;
	
	public PayItemAdapter(Context context, List<GemPrice> items) {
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
			// get throws for a position outside the list, and the list view asks only for
			// positions below getCount.
			final GemPrice item = items.get(position); 
			if (convertView == null) {
				convertView = new PayItemView(context, parent);
				((PayItemView) convertView).bind(item);
			} else {
				((PayItemView) convertView).bind(item);
			}
		}
		return convertView;
	}
}
