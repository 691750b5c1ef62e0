/*
 * Three static ints shared across the app, each starting at zero.
 */
package com.solbelor.citylegends.network.friend;

public final class FriendNetworkState {
	public static int friendListState;
	public static int visitState;
	public static int homeState;
}
