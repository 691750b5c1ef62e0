/*
 * Shows CardInfo entries as RankItemView rows. The entries list is static and each constructor
 * call replaces it, so every live instance reads whichever list was passed last. Each getView
 * applies the style picked by mode before binding the entry and the handler.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbelor.citylegends.net.model.CardInfo;
import com.solbelor.citylegends.dialog.InviteDialog;
import com.solbelor.citylegends.ui.lists.RankItemView;

import java.util.List;

/**
 * Lists CardInfo entries as RankItemView rows, styled according to mode.
 */
public final class RankListAdapter extends BaseAdapter {
	
	public static List<CardInfo> entries;
	private Context context;
	private InviteDialog dialog;
	/**
	 * Style by value: 100 level, 101 coin, 102 population, 103 happiness, 104 like. Any other
	 * value, including the default 0, applies no style.
	 */
	private int mode = 0;

	public RankListAdapter(Context context, List<CardInfo> entries, InviteDialog dialog, int mode) {
		RankListAdapter.entries = entries;
		this.dialog = dialog;
		this.context = context;
		this.mode = mode;
	}

	public final int getCount() {
		return entries == null ? 0 : entries.size();
	}

	public final Object getItem(int position) {
		return entries == null ? null : entries.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (entries == null) {
			return null;
		} else {
			final CardInfo item = entries.get(position); 
			if (convertView == null) {
				convertView = new RankItemView(context, dialog);
			}
			// the mode picks the item's display style
			switch (mode) {
			case 100:
				((RankItemView) convertView).applyLevelStyle();
				break;
			case 101:
				((RankItemView) convertView).applyCoinStyle();
				break;
			case 102:
				((RankItemView) convertView).applyPopulationStyle();
				break;
			case 103:
				((RankItemView) convertView).applyHappinessStyle();
				break;
			case 104:
				((RankItemView) convertView).applyLikeStyle();
				break;
			// With no style applied, a recycled row keeps whatever style it already had.
			default:
				break;
			}
			((RankItemView) convertView).bind(item, handler);
		}
		return convertView;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 300 dismisses the loading dialog before the InviteDialog; other codes are
			// ignored.
			case 300:
				dialog.loadingDialog.dismiss();
				dialog.dismiss();
				break;
			}
		};
	};
}
