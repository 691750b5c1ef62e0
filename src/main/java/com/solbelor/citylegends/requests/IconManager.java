/*
 * Keeps a shared list of cached icons for four fixed type and level pairs, and forwards a request
 * to the network center, reporting failure through the game state.
 */
package com.solbelor.citylegends.requests;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.network.NetworkCenter;

import java.util.ArrayList;

public final class IconManager
{
    public static final void initIcons(android.content.Context context)
    {
        // Each call appends four more icons. Type 1 level 2 maps to cache key 102, so the bitmap
        // is found only if loadImages ran first.
        icons.add(new CachedIcon(1, 2, context));
        icons.add(new CachedIcon(1, 1, context));
        icons.add(new CachedIcon(3, 14, context));
        icons.add(new CachedIcon(4, 13, context));
    }

    /**
     * Returns 1 on success, or -1 after flagging a network error when the call throws.
     */
    public static int sendRequest(String targetUserId, int typeId, int level)
    {
        try
        {
            NetworkCenter.getInstance().sendRequest(targetUserId, typeId, level);
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    public static ArrayList<CachedIcon> icons = new ArrayList<CachedIcon>();
}
