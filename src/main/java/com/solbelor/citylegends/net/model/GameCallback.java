package com.solbelor.citylegends.net.model;

/**
 * callback for this game, just a simple observer pattern.
 */
public interface GameCallback {
	void onStart();

	void onError(String message, String param);

	void onCancel();

	void onComplete();

	void onResume();

	void onPause();
}
