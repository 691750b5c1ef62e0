/*
 * Abstract ClickHandler under the event package; it declares nothing of its own.
 */
package com.solbelor.glengine.sprite.event;

import com.solbelor.glengine.sprite.handler.ClickHandler;

public abstract class ClickListener extends ClickHandler {
}
