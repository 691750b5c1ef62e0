/*
 * Shows device contacts from a cursor as import_contacts_row rows with a name and an invite
 * button. newView inflates the row and caches its two views in a ViewHolder tag that bindView
 * reads back. bindView fills in the name and wires the button to look up the contact's e-mail,
 * then either invite that address through GameHelper or open the shared e-mail dialog.
 */
package com.solbelor.citylegends.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.solbelor.citylegends.GameActivity;
import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends3.R;
import com.solbelor.util.StringUtil;

public final class ContactsCursorAdapter extends ResourceCursorAdapter {

	GameActivity activity;

	public ContactsCursorAdapter(Context context, Cursor cursor) {
		super(context, R.layout.import_contacts_row, cursor);
		// The context must be a GameActivity, or this cast throws; the click handler uses it for
		// the content resolver and the invitation.
		this.activity = (GameActivity) context;
	}

	@Override
	public final void bindView(View view, Context context, final Cursor cursor) {
		// The tag is set in newView, which the cursor adapter calls before bindView for each new
		// row.
		final ViewHolder holder = (ViewHolder) view.getTag();
		final int nameIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
		final String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
		holder.inviteButton.setBackgroundDrawable(ResourceManager.buttonBgDrawable);
		holder.name.setText(cursor.getString(nameIndex));
		// A new listener is set on every bind and captures this row's contactId, so a recycled row
		// invites the contact it now shows.
		holder.inviteButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				SoundPlayer.playSound(SoundPlayer.clickButtonSound);
				// look up the contact's first e-mail address
				Cursor emailCursor = activity.getContentResolver().query(Email.CONTENT_URI,null, Email.CONTACT_ID+ " = " + contactId, null, null);
				String emailAddress="";
				if(emailCursor.moveToFirst()) {
					emailAddress = emailCursor.getString(emailCursor.getColumnIndex(Email.DATA));
				}
				emailCursor.close();
				// Without an address the e-mail dialog is shown instead, so
				// NetworkSyncHelper.inviteEmailDialog must be assigned by then.
				if(!StringUtil.isEmpty(emailAddress)) {
					GameHelper.inviteContact(activity, emailAddress);
				} else {
					NetworkSyncHelper.inviteEmailDialog.show();
				} 
			}
		});
	}

	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.inviteButton = (Button) view.findViewById(R.id.visit_button);
		view.setTag(holder);

		return view;
	}

	private static final class ViewHolder {
		TextView name;
		Button inviteButton;
	}

}
