/*
 * Stores one touch, with its coordinates truncated to int and its action code remapped.
 */
package com.solbelor.glengine.sprite;

public final class TouchEvent {

	private int x;
	private int y;
	private int action;

	public final void set(int action, float x1, float y1) {
		// Codes 0, 1 and 2 become 2, 1 and 3; any other code is kept as given.
		switch (action) {
		case 0:
			action = 2;
			break;

		case 1:
			action = 1;
			break;

		case 2:
			action = 3;
			break;

		default:
			break;
		}

		// The cast truncates toward zero, so 12.7 becomes 12.
		x = (int) x1;
		y = (int) y1;
		this.action = action;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getAction() {
		return action;
	}

}
