/*
 * Builds the shop notice entirely in code: a vertical layout with the shared dialog background,
 * the buy string as its title and an OK button, all under the customized_dialog theme.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;

/**
 * The shop notice: a title and OK, which closes it.
 */
public final class ShopDialog extends Dialog {

	public ShopDialog(Context context) {
		super(context, R.style.customized_dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		TextView title = new TextView(context);
		title.setText(R.string.buy);
		layout.addView(title);
		Button ok = new Button(context);
		ok.setText(R.string.ok);
		// The button only dismisses the dialog; nothing is bought or sent from here.
		ok.setOnClickListener(v -> dismiss());
		layout.addView(ok);
		setContentView(layout);
	}
}
