/*
 * Runs the invitation accept call off the UI thread, adds the number accepted to the friend count
 * within the cap, then sends message 100 to the dialog's handler, which saves and closes.
 */
package com.solbelor.citylegends.dialog;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.social.InvitationManager;

final class AcceptInviteThread extends Thread {
	final InvitationDialog dialog;

	AcceptInviteThread(InvitationDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		// A positive result adds to friendCount, capped at maxFriends. Count 8, cap 10, 5 accepted gives
		// 10.
		int result = InvitationManager.acceptInvitations();
		// Zero or negative results leave the friend count as it was.
		if (result>0) {
			PlayerStats.friendCount += result;
			if (PlayerStats.friendCount > GameState.maxFriends)
				PlayerStats.friendCount = GameState.maxFriends;
		}
		dialog.handler.sendEmptyMessage(100);
	}
}
