package com.solbelor.citylegends;

import com.solbelor.citylegends.net.model.GameCallback;

/**
 * The callback handed to NetworkCenter at sign-in; it only logs errors.
 */
public class GameSyncListener implements GameCallback {

	public GameSyncListener() {
	}

	public void onStart() {
	}

	public void onError(String message, String param) {
		System.err.println(message + " " + param);
	}

	public void onCancel() {
	}

	public void onComplete() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
