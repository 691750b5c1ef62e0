/*
 * Builds the quit prompt entirely in code as a vertical column on the shared dialog background,
 * holding a message and two buttons.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;

/**
 * Asks whether to quit: yes quits the game, no closes the dialog.
 */
public final class ExitDialog extends Dialog {

	public ExitDialog(final Context context) {
		super(context, R.style.customized_dialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		TextView message = new TextView(context);
		message.setText(R.string.ask_quit);
		layout.addView(message);
		Button yes = new Button(context);
		yes.setText(R.string.yes);
		yes.setOnClickListener(v -> {
			// The dialog is closed before quitting. The cast means the context given to the
			// constructor must be a GameActivity, or clicking yes throws ClassCastException.
			dismiss();
			((GameActivity) context).quit();
		});
		layout.addView(yes);
		Button no = new Button(context);
		no.setText(R.string.no);
		no.setOnClickListener(v -> dismiss());
		layout.addView(no);
		setContentView(layout);
	}
}
