/*
 * Supplies avatar choice rows to an AdapterView: for each of the six positions it inflates a
 * choose_avatar_item row whose card shows the matching ResourceManager.avatarDrawables entry and
 * whose text shows the matching label.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;

public final class AvatarAdapter extends BaseAdapter {

	/**
	 * The array length sets the row count, so ResourceManager.avatarDrawables needs at least this
	 * many entries or getView throws for the higher positions.
	 */
	private static final String[] labels = { "", "", "", "", "", "" };

	private LayoutInflater inflater;

	public AvatarAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		return labels.length;
	}

	public final Object getItem(int position) {
		return "";
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.choose_avatar_item, parent, false);
		
		ImageView card = (ImageView) view.findViewById(R.id.card);
		TextView explain = (TextView) view.findViewById(R.id.explain);
		
		card.setBackgroundDrawable(ResourceManager.avatarDrawables[position]);
		explain.setText(labels[position]);
		
		return view;
	}

}
