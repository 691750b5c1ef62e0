/*
 * Declines pending invitations off the UI thread, then sends message 100 so the dialog saves,
 * updates the menu and closes.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.social.InvitationManager;

final class DeclineInviteThread extends Thread {

	DeclineInviteThread(InvitationDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		InvitationManager.declineInvitations();
		dialog.handler.sendEmptyMessage(100);
	}

	final InvitationDialog dialog;
}
