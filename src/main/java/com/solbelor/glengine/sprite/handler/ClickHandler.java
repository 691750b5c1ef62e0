/*
 * Adapts Handler to clicks: handle() only forwards to the subclass's onClick.
 */
package com.solbelor.glengine.sprite.handler;

public abstract class ClickHandler implements Handler {
	public abstract void onClick();

	public void handle() {
		onClick();
	}
}
