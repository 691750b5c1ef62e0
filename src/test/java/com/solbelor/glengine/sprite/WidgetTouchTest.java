/*
 * Builds a scene of a full-screen root, a 200 by 100 panel and a 100 by 50 button added after it
 * at (50,20), each recording its name on click, and feeds taps through
 * SpriteManager.dispatchTouch. A down and up inside the button clicks only the button, and inside
 * only the panel clicks the panel. A tap outside both, or a press released elsewhere, clicks
 * nothing.
 */
package com.solbelor.glengine.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.sprite.handler.ClickHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTouchTest {
    private final List<String> clicks = new ArrayList<>();

    /**
     * The three overridden methods do nothing, so only the click handler has an effect.
     */
    private Widget widget(final String name, float x, float y, int width, int height) {
        Widget w = new Widget(x, y, width, height) {
            public void drawSelf(GLCanvas canvas) {}
            public void onLayout() {}
            public void onStateReset() {}
        };
        w.setClickHandler(new ClickHandler() {
            public void onClick() {
                clicks.add(name);
            }
        });
        return w;
    }

    // as MainMenu.onTouchEvent passes a MotionEvent on
    private static boolean touch(int action, float x, float y) {
        TouchEvent event = new TouchEvent();
        event.set(action, x, y);
        return SpriteManager.dispatchTouch(event);
    }

    @Before
    public void panelWithAButtonOnTop() {
        SpriteManager.setScale(1, 1);
        Widget root = widget("root", 0, 0, 854, 480);
        root.addChild(widget("panel", 0, 0, 200, 100), 0, 0);
        // Covers x 50 to 150 and y 20 to 70, on top of the panel.
        root.addChild(widget("button", 0, 0, 100, 50), 50, 20);
        SpriteManager.setScene(root);
    }

    @Test
    public void aTapReachesTheClickHandlerOfTheTopmostWidgetUnderIt() {
        assertTrue(touch(MotionEvent.ACTION_DOWN, 60, 30));
        assertTrue(touch(MotionEvent.ACTION_UP, 60, 30));
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertEquals(Arrays.asList("button", "panel"), clicks);
    }

    @Test
    public void aTapOutsideOrAPressReleasedOutsideClicksNothing() {
        // (500,300) lies only inside root, yet dispatch reports it unhandled and root records no
        // click.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 500, 300));
        assertFalse(touch(MotionEvent.ACTION_UP, 500, 300));
        touch(MotionEvent.ACTION_DOWN, 60, 30);
        touch(MotionEvent.ACTION_UP, 500, 300);
        // A later up on the button, with no down before it, does not click either.
        touch(MotionEvent.ACTION_UP, 60, 30);
        assertEquals(Arrays.asList(), clicks);
    }
}
