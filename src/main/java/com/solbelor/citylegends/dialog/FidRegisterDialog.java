/*
 * Lets the player register an identifier typed into a text field. Tapping OK accepts the text only
 * when Numbers.isIdentifier approves it, then shows a progress dialog and calls
 * NetworkCenter.registerFid on a worker thread. The worker reports back through handler: 200 for
 * success, 22 for a false result or any exception. The handler hides the progress and shows a
 * toast. On success it also stores the identifier in PlayerStats.userId, saves it with DataSaver
 * and closes the dialog.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.net.json.Numbers;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends3.R;
import com.solbelor.util.ToastUtil;

public final class FidRegisterDialog extends Dialog {
	/**
	 * Holds the last submitted text so the handler can use it in the success toast and in
	 * PlayerStats after the worker finishes.
	 */
	String fid;
	private ProgressDialog progressDialog;
	private RelativeLayout root;
	private ImageView closeButton;
	private EditText fidInput;
	private ImageView okButton;

	public FidRegisterDialog(Context context) {
		super(context, R.style.customized_dialog);
		setContentView(R.layout.register_fid_dialog);
		root = (RelativeLayout) findViewById(R.id.root);
		fidInput = (EditText) findViewById(R.id.fid);
		okButton = (ImageView) findViewById(R.id.btnOk);
		okButton.setImageBitmap(ResourceManager.signupBitmap);
		closeButton = (ImageView) findViewById(R.id.btnClose);
		if (root != null) {
			root.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		}
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				fid = fidInput.getText().toString();
				// Text that fails this check is ignored: no message is shown and no request is
				// sent.
				if (Numbers.isIdentifier(fid)) {
					progressDialog.show();
					new Thread() {
						public final void run() {
							try {
								if (NetworkCenter.getInstance().registerFid(fid)) {
									handler.sendEmptyMessage(200);
								} else {
									handler.sendEmptyMessage(22);
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(22);
							}
						}
					}.start();
				}

			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				FidRegisterDialog.this.dismiss();

			}
		});
		// Assigned after the listeners are attached; clicks arrive only once the dialog is shown,
		// and by then this field is set.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage("Loading...");
	}

	/**
	 * This initializer runs before the constructor body, so handler exists before any worker can
	 * post to it. The no-argument Handler binds to the Looper of the thread that built the dialog,
	 * so the UI calls below run on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 22:
				progressDialog.dismiss();
				ToastUtil.show(getContext(), R.string.sign_up_failed);
				break;
			case 200:
				progressDialog.dismiss();
				String signUpSuccess = getContext().getString(
						R.string.sign_up_success);
				// The identifier is appended directly to the success string, with no separator
				// between them.
				ToastUtil.show(getContext(), signUpSuccess + fid);
				PlayerStats.userId = fid;
				DataSaver.save();
				FidRegisterDialog.this.dismiss();
				break;
			}
		}
	};

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void show() {
		super.show();
		if (root != null) {
			root.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		}

	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The search key is consumed here; every other key falls through to Dialog's handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
