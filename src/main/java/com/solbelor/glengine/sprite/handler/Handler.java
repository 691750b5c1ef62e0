/*
 * One-method callback interface; ClickHandler implements it by calling onClick.
 */
package com.solbelor.glengine.sprite.handler;

public interface Handler {
	void handle();
}
