package com.solbelor.citylegends.ui.lists;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.pay.GemPrice;
import com.solbelor.citylegends.resource.ResourceManager;

/**
 * One gem pack row: the gem count and the price. It has no focusable child, so the list's item
 * click gets the taps.
 */
public final class PayItemView extends RelativeLayout {
	private TextView gemView;
	private TextView priceView;

	public PayItemView(Context context, ViewGroup parent) {
		super(context);
		setBackgroundDrawable(ResourceManager.payItemBgDrawable);
		LinearLayout row = new LinearLayout(context);
		gemView = new TextView(context);
		gemView.setCompoundDrawables(ResourceManager.gemDrawable, null, null, null);
		priceView = new TextView(context);
		row.addView(gemView);
		row.addView(priceView);
		addView(row);
	}

	public final void bind(GemPrice item) {
		gemView.setText(String.valueOf(item.gemCount));
		priceView.setText(String.valueOf(item.price));
	}
}
