/*
 * One of each button is created when TouchHub first loads, which builds their frames from
 * ResourceManager textures. Those textures must therefore be loaded before this class is used.
 */
package com.solbelor.citylegends.x.touch;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

/**
 * Draws the three overlay buttons and routes touches to them, only in view mode 1.
 */
public final class TouchHub
{
    private static ShowButton showButton = new ShowButton();
    private static BuildButton buildButton = new BuildButton();
    private static ActionButton actionButton = new ActionButton();

    public static void draw(GLCanvas canvas)
    {
        if (GameState.viewMode == 1)
        {
            showButton.draw(canvas);
            buildButton.draw(canvas);
            actionButton.draw(canvas);
        }
    }

    public static boolean handleTouch(int x, int y)
    {
        // The short-circuiting || tries build, then show, then action, and stops at the first hit,
        // so at most one button handles a touch.
        return GameState.viewMode == 1
                && (buildButton.tryTouch(x, y) || showButton.tryTouch(x,
                        y) || actionButton.tryTouch(x, y));
    }
}
