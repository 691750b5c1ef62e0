/*
 * Base for rectangular UI elements kept in a parent and child tree. Each widget keeps a position,
 * a size and a RectF bounds that its setters refresh, and children keep offsets from their parent
 * so layoutChildren can reposition them. onTouchEvent moves a normal, pressed or drag state, picks
 * an integer event code, fires the matching Handler from the map and then passes the event to the
 * children. draw recurses through drawSelf and then the children. Subclasses supply drawSelf,
 * onLayout and onStateReset.
 */
package com.solbelor.glengine.sprite;

import android.graphics.RectF;

import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.Texture;
import com.solbelor.glengine.sprite.handler.ClickHandler;
import com.solbelor.glengine.sprite.handler.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class Widget {

	// ////////////////////////////////////////////////////////////////////
	// // States
	// ////////////////////////////////////////////////////////////////////
	private static float UNSET_FLOAT = -1.0f;
	/**
	 * -1 marks a value not yet set. rescale treats a negative offset as not absolute and leaves it
	 * unscaled.
	 */
	private static int UNSET_INT = -1;

	protected static int STATE_NORMAL = 1;
	protected static int STATE_PRESSED = 2;
	protected static int STATE_DRAG = 3;

	// ////////////////////////////////////////////////////////////////////
	// // Properties
	// ////////////////////////////////////////////////////////////////////

	protected float posX = UNSET_FLOAT;
	protected float posY = UNSET_FLOAT;

	/**
	 * Offset from the parent's position. addChild sets it, and drags shift it.
	 */
	protected float offsetX = UNSET_FLOAT;
	protected float offsetY = UNSET_FLOAT;

	/**
	 * Last touch point recorded while pressed or dragging. The next drag step measures its delta
	 * from here.
	 */
	protected int lastX = 0;
	protected int lastY = 0;

	protected int width = UNSET_INT;
	protected int height = UNSET_INT;

	protected boolean visible = true;
	protected boolean clickable = true;

	protected boolean draggable = false;
	protected boolean layoutOnDrag = true;

	protected Texture image = null;

	protected int reservedD = 0;
	protected int reservedE = 0;
	protected int reservedF = 0;
	protected int reservedG = 0;
	protected int reservedH = 0;
	protected int reservedI = 0;
	protected int reservedJ = 0;
	protected int reservedK = 0;

	/**
	 * Position in the parent's children list at the time addChild appended this widget.
	 */
	private int childIndex = 0;

	// ////////////////////////////////////////////////////////////////////
	// // Structures
	// ////////////////////////////////////////////////////////////////////
	protected Widget parent;
	protected Vector<Widget> children = new Vector<Widget>();

	// event code -> handler (8193 click, 8194 pressed, 8195 dragging,
	// 8196 drag end, 8197 reset)
	protected Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

	/**
	 * Hit-test rectangle, kept at posX, posY to posX + width, posY + height by the setters.
	 */
	protected RectF bounds = new RectF();

	protected int state = STATE_NORMAL;

	/**
	 * Position and absolute offsets use the global SpriteManager factors, while width and height
	 * use the arguments, and every result is truncated to a whole number. For example, posX 10
	 * with SpriteManager.scaleX 1.5 becomes 15. onLayout runs before bounds is refreshed, and
	 * children are not repositioned here.
	 */
	public final void rescale(float scaleX, float scaleY) {
		this.posX = (int) (this.posX * SpriteManager.scaleX);
		this.posY = (int) (this.posY * SpriteManager.scaleY);

		boolean isAbsolute = this.offsetX >= 0 && this.offsetY >= 0;

		if (isAbsolute) {
			this.offsetX = (int) (this.offsetX * SpriteManager.scaleX);
			this.offsetY = (int) (this.offsetY * SpriteManager.scaleY);
		}

		this.width = (int) (this.width * scaleX);
		this.height = (int) (this.height * scaleY);
		this.onLayout();

		this.bounds.set(this.posX, this.posY, this.posX + width,
				this.posY + height);
	}

	protected final void setBounds(float x, float y, int width, int height) {
		this.posX = x;
		this.posY = y;

		this.width = width;
		this.height = height;

		this.bounds.set(this.posX, this.posY, this.posX + width,
				this.posY + height);
	}

	public final void setPosition(float x, float y) {
		this.setPositionScaled(x, y, false);
	}

	/**
	 * With scaled true, the inputs are multiplied by the SpriteManager factors, so x 100 with
	 * scaleX 0.5 gives posX 50. After bounds are updated, the direct children move so that they
	 * keep their offsets.
	 */
	public final void setPositionScaled(float x, float y, boolean scaled) {
		if (scaled) {
			this.posX = x * SpriteManager.scaleX;
			this.posY = y * SpriteManager.scaleY;
		} else {
			this.posX = x;
			this.posY = y;
		}

		this.bounds.set(this.posX, this.posY, this.posX + width,
				this.posY + height);
		layoutChildren();
	}

	public final float getX() {
		return this.posX;
	}

	public final float getY() {
		return this.posY;
	}

	public final void setWidth(int width) {
		this.width = width;
		this.bounds.set(this.posX, this.posY, this.posX + width,
				this.posY + height);
	}

	public final int getWidth() {
		return this.width;
	}

	public final void setHeight(int height) {
		this.height = height;
		this.bounds.set(this.posX, this.posY, this.posX + width,
				this.posY + height);
	}

	public final int getHeight() {
		return this.height;
	}

	public Widget() {

	}

	public Widget(float x, float y, int width, int height) {
		this();
		this.setBounds(x, y, width, height);
	}

	/**
	 * The byte is ignored. The widget is built at the origin with zero width and height.
	 */
	public Widget(byte unused) {
		this(0.0f, 0.0f, 0, 0);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public final void setParent(Widget parent) {
		this.parent = parent;
	}

	/**
	 * Locks this widget while the child is attached. Because setParent has just run, the branch
	 * below always places the child at this widget's position plus the offset; a parent at (20,
	 * 30) with offset (5, 5) gives (25, 35).
	 */
	public final void addChild(Widget child, float offsetX, float offsetY) {
		synchronized (this) {
			child.setParent(this);

			if (child.parent != null) {
				child.offsetX = offsetX;
				child.offsetY = offsetY;

				child.posX = child.parent.posX + child.offsetX;
				child.posY = child.parent.posY + child.offsetY;

				child.bounds.set(child.posX, child.posY, child.posX
						+ child.width, child.posY + child.height);
			}

			child.childIndex = this.children.size();
			this.children.add(child);
		}
	}

	public final Vector<Widget> getChildren() {
		return this.children;
	}

	public void setImage(Texture image) {
		this.image = image;
	}

	/**
	 * Code 8193 is the one onTouchEvent fires when a press ends inside the bounds.
	 */
	public final void setClickHandler(ClickHandler handler) {
		handlers.put(8193, handler);
	}

	/**
	 * Called by views to receive a touch event.
	 */
	public final boolean onTouchEvent(TouchEvent event, boolean listener) {
		// A null event returns false. A hidden widget also returns false and skips the touch-state
		// reset below.
		if ((event != null) && (this.bounds != null)) {
			if (!this.visible) {
				return false;
			}

			if (this.bounds.contains(event.getX(), event.getY())) {

				int handlerKey = -1;

				// Action 2 turns normal into pressed (8194). Action 3 turns pressed into drag when
				// draggable (8195). Action 1 ends a press as a click (8193, only if clickable) or
				// a drag as drag end (8196). Any other pairing leaves the state as it was and
				// handlerKey at -1, which matches no handler.
				switch (event.getAction()) {
				case 1:
					if ((this.state == STATE_PRESSED) && this.clickable) {
						this.state = STATE_NORMAL;
						handlerKey = 8193;
					} else if (this.state == STATE_DRAG) {
						this.state = STATE_NORMAL;
						handlerKey = 8196;
					}
					break;
				case 2:
					if (this.state == STATE_NORMAL) {
						this.state = STATE_PRESSED;
						handlerKey = 8194;
					}
					break;
				case 3:
					if ((this.state == STATE_PRESSED) && this.draggable) {
						this.state = STATE_DRAG;
						handlerKey = 8195;
					}
				}

				final int currentX = event.getX();
				final int currentY = event.getY();

				// While dragging, position, offset and bounds move by the delta since the last
				// point: from (100, 100) to (110, 95), posX gains 10 and posY loses 5. Press
				// events store the start point, so the first drag step begins from it.
				if (draggable) {
					if (state == STATE_DRAG) {
						final int moveX = currentX - lastX;
						final int moveY = currentY - lastY;

						lastX = currentX;
						lastY = currentY;

						posX += moveX;
						posY += moveY;

						offsetX += moveX;
						offsetY += moveY;

						bounds.set(posX, posY, posX + width, posY + height);
						if (layoutOnDrag) {
							layoutChildren();
						}
					} else {
						if (state == STATE_PRESSED) {
							lastX = currentX;
							lastY = currentY;
						}
					}
				}

				final Handler handler = this.handlers.get(handlerKey);

				// On a click, onStateReset and the 8197 handler run before the click handler
				// itself.
				if (handlerKey == 8193) {
					onStateReset();
					final Handler release = this.handlers.get(8197);

					if (release != null) {
						release.handle();
					}
				}

				if ((handler != null)) {
					handler.handle();
				}

				// Children are offered the event from last added to first, the reverse of draw
				// order, so the child drawn on top gets it first.
				if (listener) {
					// listener accept event and return. so the event will not
					// affect other views on same level
					final int size = this.children.size();
					for (int i = 0; i < size; i++) {
						final Widget view = this.children.get(size - i - 1);

						if (view.onTouchEvent(event, true)) {
							break;
						}
					}
				} else {
					// nonelistener must transfer the event because they can not
					// trigger event.
					for (final Widget w : this.children) {
						w.onTouchEvent(event, false);
					}
				}

				// True for any event inside the bounds, even if no state changed and no handler
				// ran.
				return true;
			} else {
				// if not click. reset sprite state
				this.resetTouchState();

				// Only direct children are reset here. Deeper descendants keep their state.
				final int size = children.size();

				for (int i = 0; i < size; i++) {
					Widget child = children.get(i);
					child.resetTouchState();
				}
			}
		}

		return false;
	}

	/**
	 * Runs onStateReset and then the 8193 click handler, not 8197. The state field is left
	 * unchanged.
	 */
	public final void cancelTouch() {
		final Handler handler = this.handlers.get(8193);

		onStateReset();

		if (handler != null) {
			handler.handle();
		}
	}

	/**
	 * The 8197 handler fires only on an actual change back to normal, so repeated outside events
	 * do not repeat it.
	 */
	private void resetTouchState() {
		if (this.state != STATE_NORMAL) {
			this.state = STATE_NORMAL;

			final Handler handler = this.handlers.get(8197);

			if (handler != null) {
				handler.handle();
			}
		}
	}

	/**
	 * Covers direct children only. Each child's absolute position is rebuilt from its parent's
	 * position plus its stored offset.
	 */
	private void layoutChildren() {
		for (Widget child : this.children) {
			child.posX = child.parent.posX + child.offsetX;
			child.posY = child.parent.posY + child.offsetY;

			child.bounds.set(child.posX, child.posY, child.posX + child.width,
					child.posY + child.height);
		}
	}

	/**
	 * The widget draws itself first and then its children in insertion order, so later children
	 * end up on top. Children are drawn only while layoutOnDrag is true.
	 */
	public final void draw(GLCanvas canvas) {
		if (this.visible) {
			drawSelf(canvas);

			if (layoutOnDrag) {
				int size = this.children.size();
				for (int i = 0; i < size; i++) {
					final Widget n = this.children.get(i);
					n.draw(canvas);
				}
			}
		}
	}

	public abstract void drawSelf(GLCanvas canvas);

	public abstract void onLayout();

	public abstract void onStateReset();

}
