/*
 * Shows the device's contacts in a list inside a styled dialog. show() opens a progress dialog and
 * starts a thread that queries the contacts provider and stores the result in contactCursor. That
 * thread then posts message 200 to the handler. The handler either binds the cursor to a
 * ContactsCursorAdapter or, if the dialog was dismissed meanwhile, closes it, and dismisses the
 * progress dialog in both cases. The dismiss listener closes the cursor whenever one is already
 * set.
 */
package com.solbelor.citylegends.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.adapter.ContactsCursorAdapter;
import com.solbelor.citylegends3.R;

public final class ContactsImportDialog extends Dialog {
	private Cursor contactCursor;
	private ImageView closeButton;
	private ListView contactList;
	private ProgressDialog loadingDialog;
	private View rootLayout;
	private Context context;
	/**
	 * Built with the no-argument Handler constructor, so handleMessage runs on the thread that
	 * built the dialog, not on the query thread that posts to it.
	 */
	private Handler handler = new Handler() {
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Closed before the query ended: the dismiss listener saw no cursor, so it is
				// closed here.
				if (!ContactsImportDialog.this.isShowing()) {
					if (ContactsImportDialog.this.contactCursor != null)
						ContactsImportDialog.this.contactCursor.close();
					ContactsImportDialog.this.loadingDialog.dismiss();
					break;
				}
				// The adapter is given the cursor, and the dismiss listener closes it once the
				// dialog goes away.
				ContactsCursorAdapter adapter = new ContactsCursorAdapter(
						ContactsImportDialog.this.context,
						ContactsImportDialog.this.contactCursor);
				ContactsImportDialog.this.contactList.setAdapter(adapter);
				ContactsImportDialog.this.loadingDialog.dismiss();
				break;
			}
		}
	};

	public ContactsImportDialog(Context ctx) {
		super(ctx, R.style.customized_dialog);
		setContentView(R.layout.import_contacts_dialog);
		contactList = (ListView) findViewById(R.id.contacts_list);
		loadingDialog = new ProgressDialog(getContext());
		rootLayout = findViewById(R.id.layout_root);
		closeButton = (ImageView) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View view) {
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				ContactsImportDialog.this.dismiss();
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public final void onDismiss(DialogInterface dialogInterface) {
				// The cursor is null if dismissed before the query thread has assigned it; the
				// handler closes it then.
				if (ContactsImportDialog.this.contactCursor != null)
					ContactsImportDialog.this.contactCursor.close();
			}
		});
		// context is assigned last, but the handler reads it only after show() has started the
		// query.
		context = ctx;
	}

	public final void show() {
		super.show();
		if (GameState.useV4Layout)
			rootLayout.setBackgroundDrawable(null);
		rootLayout.setBackgroundDrawable(ResourceManager.dialogBgDrawable);
		loadingDialog.show();

		new Thread() {
			public final void run() {
				// Asks for every column of every contact, with no selection or sort order.
				contactCursor = getContext().getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, null,
						null, null, null);
				if (handler != null)
					handler.sendEmptyMessage(200);
			}
		}.start();
	}
}
