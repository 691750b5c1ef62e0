package com.solbelor.citylegends.x.touch;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.network.friend.FriendNetworkState;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.citylegends.ui.menu.MainMenu;
import com.solbelor.glengine.animation.Frame;
import com.solbelor.glengine.animation.FrameFactory;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class ActionButton extends TouchButton
{
    private static final int width = (int) (733 * Screen.scaleX);
    private static final int height = (int) (120 * Screen.scaleY);

    public ActionButton()
    {
        addFrames(messageFrames);
        offsetX = width;
        offsetY = height;
    }

    /**
     * Shown while the message box has news. A hit with a new winner clears visitState and starts
     * loading with 1; otherwise clears homeState and loads with 3.
     */
    public final boolean tryTouch(int x, int y)
    {
        boolean result = false;

        if (GameState.hasNotice && hitTest(x, y))
        {
            result = true;
            if (GameState.hasWinner)
            {
                FriendNetworkState.visitState = 0;
                NetworkSyncHelper.messageDialog.showTab(1);
                // Both branches then clear both flags, hide this button and refresh the music
                // button.
                GameState.hasWinner = false;
                GameState.hasNotice = false;
                MainMenu.updateFreeCoinsButton();
            }
            else
            {
                FriendNetworkState.homeState = 0;
                NetworkSyncHelper.messageDialog.showTab(3);
                GameState.hasWinner = false;
                GameState.hasNotice = false;
                MainMenu.updateFreeCoinsButton();
            }
        }

        return result;
    }

    @Override
    public final void draw(GLCanvas canvas)
    {
        if (GameState.hasNotice)
            super.draw(canvas);
    }

    /**
     * frameCounts must stay above messageFrames, since initialisers run top to bottom before the
     * constructor.
     */
    private int[] frameCounts = { 1, 1, 1, 1, 2, 4 };
    private Frame[] messageFrames = FrameFactory.create(ResourceManager.messageTextures,
            frameCounts);
}
