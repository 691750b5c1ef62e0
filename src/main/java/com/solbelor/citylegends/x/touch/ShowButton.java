/*
 * An overlay button built from the invite-texture frames. It is drawn and accepts touches only
 * while GameState.showButtonVisible is set. A touch inside its bounds opens the invitation dialog
 * and counts as handled.
 */
package com.solbelor.citylegends.x.touch;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.glengine.animation.Frame;
import com.solbelor.glengine.animation.FrameFactory;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class ShowButton extends TouchButton
{
    /**
     * The 35 x 120 size is scaled when the class loads, so Screen.scaleX and scaleY must already
     * hold their values when ShowButton first loads.
     */
    private static final int width = (int) (35 * Screen.scaleX);
    private static final int height = (int) (120 * Screen.scaleY);

    public ShowButton()
    {
        addFrames(inviteFrames);
        offsetX = width;
        offsetY = height;
    }

    /**
     * A hidden button returns false without running hitTest, so touches pass on to the next
     * button.
     */
    public final boolean tryTouch(int x, int y)
    {
        boolean result = false;

        if (GameState.showButtonVisible && hitTest(x, y))
        {
            result = true;
            NetworkSyncHelper.invitationDialog.show();
        }

        return result;
    }

    @Override
    public final void draw(GLCanvas canvas)
    {
        if (GameState.showButtonVisible)
            super.draw(canvas);
    }

    /**
     * Field initialisers run in text order before the constructor body, so inviteFrames exists when
     * addFrames runs.
     */
    private int[] frameCounts = { 2, 3, 2, 3 };
    private Frame[] inviteFrames = FrameFactory.create(ResourceManager.inviteTextures,
            frameCounts);
}
