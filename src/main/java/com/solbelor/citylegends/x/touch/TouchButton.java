/*
 * An animated sprite that reports whether a screen point lies inside its bounds rectangle.
 */
package com.solbelor.citylegends.x.touch;

import com.solbelor.glengine.animation.AnimatedSprite;

public class TouchButton extends AnimatedSprite
{
    public final boolean hitTest(int x, int y)
    {
        return this.bounds.contains(x, y);
    }
}
