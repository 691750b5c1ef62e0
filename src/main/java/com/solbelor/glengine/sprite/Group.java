/*
 * A widget with no drawing, layout or reset behaviour of its own, used only to hold attached
 * children.
 */
package com.solbelor.glengine.sprite;

import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class Group extends Widget {

	@Override
	public void onLayout() {

	}

	@Override
	public void drawSelf(GLCanvas canvas) {

	}

	/**
	 * Unlike addChild, this leaves the child's offsets, position, bounds and childIndex as they
	 * were.
	 */
	public void attach(Widget sprite) {
		sprite.setParent(this);
		this.children.add(sprite);
	}

	@Override
	public void onStateReset() {

	}
}
