/*
 * An overlay button built from the gift-texture frames. It is drawn and accepts touches only while
 * GameState.buildButtonVisible is set. A touch inside its bounds opens the message dialog on tab
 * 2, and the method reports the touch as handled.
 */
package com.solbelor.citylegends.x.touch;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.glengine.animation.Frame;
import com.solbelor.glengine.animation.FrameFactory;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class BuildButton extends TouchButton
{
    /**
     * The 35 x 202 size is scaled when the class loads, so Screen.scaleX and scaleY must be set
     * before BuildButton is first used.
     */
    private static final int width = (int) (35 * Screen.scaleX);
    private static final int height = (int) (202 * Screen.scaleY);

    public BuildButton()
    {
        addFrames(giftFrames);
        offsetX = width;
        offsetY = height;
    }

    /**
     * Returns true only when the button is visible and hit, so the caller can stop trying other
     * buttons.
     */
    public final boolean tryTouch(int x, int y)
    {
        boolean result = false;
        if (GameState.buildButtonVisible && hitTest(x, y))
        {
            result = true;
            NetworkSyncHelper.messageDialog.showTab(2);
        }
        return result;
    }

    @Override
    public final void draw(GLCanvas canvas)
    {
        if (GameState.buildButtonVisible)
            super.draw(canvas);
    }

    /**
     * Field initialisers run in text order before the constructor body, so giftFrames exists when
     * addFrames runs.
     */
    private int[] frameCounts = { 1, 1, 1, 1, 2, 4 };
    private Frame[] giftFrames = FrameFactory.create(ResourceManager.giftTextures,
            frameCounts);
}
