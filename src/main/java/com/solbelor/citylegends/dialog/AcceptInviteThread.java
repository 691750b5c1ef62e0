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
		// A positive result adds to bonus, capped at frameRate. Bonus 8, cap 10, 5 accepted gives
		// 10.
		int result = InvitationManager.acceptInvitations();
		if (result>0) {
			PlayerStats.bonus += result;
			if (PlayerStats.bonus > GameState.frameRate)
				PlayerStats.bonus = GameState.frameRate;
		}
		dialog.handler.sendEmptyMessage(100);
	}
}
