/*
 * Acts on every entry in GameState.invitations at once: ids() collects their ids in list order and
 * sends them to the server for accepting or declining. Neither call empties the list, so callers
 * run clearPending afterwards to drop the entries and hide the invitation button.
 */
package com.solbelor.citylegends.social;

import com.solbelor.citylegends.item.ItemInfo;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.shared.GameState;

/**
 * The pending invitations in GameState.invitations, accepted or declined all at once.
 */
public final class InvitationManager {

	/**
	 * Returns the number accepted, or -1 when the server call fails.
	 */
	public static int acceptInvitations() {
		try {
			NetworkCenter.getInstance().submitRequests(ids());
			// Example: with three invitations, an array of three ids is sent and 3 is returned.
			return GameState.invitations.size();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static void declineInvitations() {
		try {
			NetworkCenter.getInstance().deleteRequests(ids());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasNoInvitations() {
		// Also true when the list is null, which the other methods here do not check for.
		return GameState.invitations == null || GameState.invitations.isEmpty();
	}

	public static void clearPending() {
		GameState.invitations.clear();
		GameState.showButtonVisible = false;
	}

	private static long[] ids() {
		long[] ids = new long[GameState.invitations.size()];
		int index = 0;
		for (ItemInfo info : GameState.invitations) {
			ids[index++] = info.id;
		}
		return ids;
	}
}
