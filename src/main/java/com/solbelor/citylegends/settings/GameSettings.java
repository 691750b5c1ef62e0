/*
 * Static game settings hooks: initMap sets up the map camera through MapViewport, while reset,
 * update and release have empty bodies.
 */
package com.solbelor.citylegends.settings;

import com.solbelor.engine.map.MapViewport;

public final class GameSettings
{
    private static Reserved[] slots = new Reserved[4];

    private static boolean enabled = true;


    public static final void reset()
    {
    }


    public static final void initMap()
    {
        MapViewport.initCamera();
    }




    public static final void update()
    {
    }

    public static final void release()
    {

    }
}
