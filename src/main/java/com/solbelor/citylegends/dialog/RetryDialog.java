package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;

/**
 * Tells of a network error; "try again" closes it.
 */
public final class RetryDialog extends Dialog {

	public RetryDialog(Context context) {
		super(context, R.style.customized_dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		TextView title = new TextView(context);
		title.setText(R.string.title_network_error);
		layout.addView(title);
		TextView message = new TextView(context);
		message.setText(R.string.info_network_error);
		layout.addView(message);
		Button retry = new Button(context);
		retry.setText(R.string.try_again);
		retry.setOnClickListener(v -> dismiss());
		layout.addView(retry);
		setContentView(layout);
	}
}
