/*
 * Positions and animates a bouncing tutorial pointer sprite. The focus, enter and apply methods
 * set the mode and place the sprite, either at a map tile or at a fixed scaled screen spot. They
 * also fix its bounce range from minY to maxY. Each update call moves the sprite through that
 * range, and draw renders it in the world pass or the screen pass depending on mode and subMode.
 * Most enter and focus methods also open a tutorial dialog. All state is static and shared, so one
 * of the placing methods must run before update and draw for the sprite to appear where intended.
 */
package com.solbelor.citylegends.camera;

import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.helper.BitmapUtil;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.display.Screen;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class CameraController
{

    /**
     * 1, 2 and 6 are tile-anchored world modes; 3 and 4 are fixed screen modes; 5 defers to
     * subMode; 7 has no case in draw or update.
     */
    public static int     mode      = 1;
    public static int     subMode   = 100;
    public static int     layoutId  = 400;
    /**
     * Tile coordinate pairs, passed to TilePlotter as index 0 then index 1 to find the screen
     * point the pointer is anchored to.
     */
    public static int[] playerTile = { 6, 6 };
    public static int[] targetTile = { 8, 6 };
    public static int[] initialTile = { 6, 0 };

    private static float  spriteX   = 0.0F;
    private static float  spriteY   = 0.0F;
    /**
     * Bounce range: while movingUp is true spriteY grows toward maxY, and otherwise it shrinks
     * back toward minY.
     */
    private static float  minY      = 0.0F;
    private static float  maxY      = 0.0F;
    public static boolean movingUp = true;

    /**
     * worldPass true is the world pass: sprites are shifted by the view offset. False is the
     * screen pass: sprites are drawn at the raw sprite position. Mode 7 and unknown modes draw
     * nothing.
     */
    public static void draw(GLCanvas canvas, float offsetX, float offsetY, boolean worldPass)
    {
        switch (mode)
        {
        case 1:
            if (worldPass)
            {
                // World modes subtract the view offset, so the sprite keeps its place relative to
                // the map when the offset changes.
                drawWorld(canvas, spriteX - offsetX, spriteY - offsetY);
            }
            break;

        case 2:
            if (worldPass)
            {
                drawWorld(canvas, spriteX - offsetX, spriteY - offsetY);
            }
            break;

        case 6:
            if (worldPass)
            {
                drawWorld(canvas, spriteX - offsetX, spriteY - offsetY);
            }
            break;

        case 3:
            if (!worldPass)
            {
                drawMap(canvas, spriteX, spriteY);
            }
            break;

        case 4:
            if (!worldPass)
            {
                drawLayout(canvas, spriteX, spriteY);
            }
            break;

        case 5:
            switch (subMode)
            {
            case 100:
                if (!worldPass)
                {
                    drawMap(canvas, spriteX, spriteY);
                }
                return;

            case 101:
                if (worldPass)
                {
                    drawWorld(canvas, spriteX - offsetX, spriteY - offsetY);
                }
                return;

            case 102:
                if (!worldPass)
                {
                    drawMap(canvas, spriteX, spriteY);
                }
                return;
            }
            break;
        }
    }

    private static void drawWorld(GLCanvas canvas, float x, float y)
    {
        BitmapUtil.drawSprite(canvas, ResourceManager.tutorial1, x, y);
    }

    private static void drawLayout(GLCanvas canvas, float x, float y)
    {
        BitmapUtil.drawSprite(canvas, ResourceManager.tutorial2, x, y);
    }

    private static void drawMap(GLCanvas canvas, float x, float y)
    {
        BitmapUtil.drawSprite(canvas, ResourceManager.tutorial3, x, y);
    }

    public static void update()
    {
        switch (mode)
        {
        case 3:
            stepDiagonal();
            break;

        case 4:
            // The same diagonal bounce as stepDiagonal, written out inline.
            if (movingUp)
            {
                if (spriteY < maxY)
                {
                    spriteY += 2f;
                    spriteX += 1f;
                }
                else
                {
                    movingUp = false;
                }
            }
            else if (spriteY > minY)
            {
                spriteY -= 2f;
                spriteX -= 1F;
            }
            else
            {
                movingUp = true;
            }
            break;

        case 5:
            switch (subMode)
            {
            case 100:
                stepDiagonal();
                return;

            case 102:
                stepDiagonal();
                return;

            case 101:
                stepVertical();
                return;
            }
        	// An unknown subMode leaves the sprite still.
        	break;

        case 2:
            stepVertical();
            break;

        case 1:
            stepVertical();
            break;
            
        case 6:
        	stepVertical();
        	break;
        }
    }

    /**
     * Example with scaleY 1 and minY 100: spriteY rises 100, 102, up to 124 and then 126. At 126
     * it is no longer below 125, so the direction flips. It then falls back to 100 and flips
     * again. Each flip takes one call with no movement.
     */
    private static void stepVertical()
    {
        if (movingUp)
        {
            if (spriteY < maxY)
                spriteY += 2F;
            else
                movingUp = false;
        }
        else if (spriteY > minY)
            spriteY -= 2F;
        else
            movingUp = true;
    }

    /**
     * X moves one unit for every two units of Y, so each bounce also carries spriteX out and back
     * by half the vertical distance.
     */
    private static void stepDiagonal()
    {
        if (movingUp)
        {
            if (spriteY < maxY)
            {
                spriteY += 2F;
                spriteX += 1F;
            }
            else
            {
                movingUp = false;
            }
        }
        else if (spriteY > minY)
        {
            spriteY -= 2F;
            spriteX -= 1F;
        }
        else
        {
            movingUp = true;
        }
    }

    /**
     * Keeps the current mode and only re-anchors the pointer on playerTile.
     */
    public static void focusOnPlayer()
    {
        movingUp = true;
        // A missing sprite counts as height 0, so the sprite's top rather than its bottom ends up
        // on the tile point.
        int spriteHeight = ResourceManager.tutorial1 != null ? ResourceManager.tutorial1.getHeight() : 0;
        float tileX = TilePlotter.toScreenX(playerTile[0], playerTile[1]);
        float tileY = TilePlotter.toScreenY(playerTile[0], playerTile[1]);
        // Shifts left by half a tile width and up by the sprite height, so the sprite's bottom
        // edge rests at the tile's screen point.
        spriteX = tileX - MapManager.halfTileWidth;
        spriteY = tileY - spriteHeight;
        minY = spriteY;
        // Gives 25 scaled units of bounce; a scaleY of 2 makes the range 50.
        maxY = spriteY + 25F * Screen.scaleY;
    }
    
    /**
     * Same placement as focusOnPlayer, but on initialTile and in mode 2.
     */
    public static void focusOnInitial()
    {
    	mode = 2;
        movingUp = true;
        int spriteHeight = ResourceManager.tutorial1 != null ? ResourceManager.tutorial1.getHeight() : 0;
        float tileX = TilePlotter.toScreenX(initialTile[0], initialTile[1]);
        float tileY = TilePlotter.toScreenY(initialTile[0], initialTile[1]);
        spriteX = tileX - MapManager.halfTileWidth;
        spriteY = tileY - spriteHeight;
        minY = spriteY;
        maxY = spriteY + 25F * Screen.scaleY;
    	NetworkSyncHelper.commonDialog.showTutorialTax();
    }
    
    /**
     * Anchors on playerTile, 55 further scaled units above where focusOnPlayer would place the
     * sprite, and uses mode 6.
     */
    public static void focusOnTarget(){
    	mode = 6;
    	movingUp = true;
        int spriteHeight = ResourceManager.tutorial1 != null ? ResourceManager.tutorial1.getHeight() : 0;
        float tileX = TilePlotter.toScreenX(playerTile[0], playerTile[1]);
        float tileY = TilePlotter.toScreenY(playerTile[0], playerTile[1]);
        spriteX = tileX - MapManager.halfTileWidth;
        spriteY = tileY - spriteHeight - 55f * Screen.scaleY;
        minY = spriteY;
        maxY = spriteY + 25F * Screen.scaleY;
        NetworkSyncHelper.commonDialog.showTutorialProduce();
    }

    /**
     * Fixed positions are scaled to the screen, so a scaleX of 1.5 puts spriteX at 112.5.
     */
    public static void enterFreeCamera()
    {
        mode = 3;
        spriteX = 75F*Screen.scaleX;
        movingUp = false;
        minY = 68f * Screen.scaleY;
        maxY = minY + 25F * Screen.scaleY;
        // starts at the top of the bounce range
        spriteY = maxY;
        NetworkSyncHelper.commonDialog.showTutorialProfile();
    }

    public static void enterScrollMode()
    {
        mode = 4;
        // Always restarts from layout 400, whatever layoutId held before.
        layoutId = 400;
        applyLayout();
        GameState.notifyScrollMode();
    }

    public static void enterBuildMode()
    {
        mode = 5;
        // Always starts at subMode 100. Setting subMode alone later does not move the pointer
        // until applySubMode runs.
        subMode = 100;
        applySubMode();
        NetworkSyncHelper.commonDialog.showTutorialTask();
    }
    
    public static void enterIdleMode(){
    	// With no case for mode 7 in draw or update, the pointer disappears and stops moving.
    	mode = 7;
    	NetworkSyncHelper.commonDialog.showTutorialEnd();
    }

    /**
     * SubModes 100 and 102 give the same fixed screen spot, starting at maxY and heading back
     * toward minY. Submode 101 anchors on targetTile for the world pass. Any other value changes
     * nothing.
     */
    public static void applySubMode()
    {
        switch (subMode)
        {
        case 100:
            movingUp = false;
            spriteX = 120F*Screen.scaleX;
            minY = 140f * Screen.scaleY;
            maxY = minY + 25F * Screen.scaleY;
            spriteY = maxY;
            break;

        case 101:
            movingUp = true;
            int spriteHeight = ResourceManager.tutorial1 != null ? ResourceManager.tutorial1.getHeight() : 0;
            float tileX = TilePlotter.toScreenX(targetTile[0], targetTile[1]);
            float tileY = TilePlotter.toScreenY(targetTile[0], targetTile[1]);
            spriteX = tileX - MapManager.halfTileWidth;
            spriteY = tileY - spriteHeight;
            minY = spriteY;
            maxY = spriteY + 25F * Screen.scaleY;
            break;
            
        case 102:
            movingUp = false;
            spriteX = 120F * Screen.scaleX;
            minY = 140f * Screen.scaleY;
            maxY = minY + 25F * Screen.scaleY;
            spriteY = maxY;
            break;
        }
    }

    /**
     * Both layouts use an X of 638 scaled units and start at minY heading toward maxY. 401 differs
     * only in having a minY of 288 instead of 58. Any other value changes nothing.
     */
    public static void applyLayout()
    {
        switch (layoutId)
        {
        case 400:
            movingUp = true;
            spriteX = 638F*Screen.scaleX;
            minY = 58f * Screen.scaleY;
            maxY = minY + 25F * Screen.scaleY;
            spriteY = minY;
            break;

        case 401:
            movingUp = true;
            spriteX = 638F*Screen.scaleX;
            minY = 288f * Screen.scaleY;
            maxY = minY + 25F * Screen.scaleY;
            spriteY = minY;
            break;
        }
    }

    /**
     * System.gc is only a request; the runtime may ignore it.
     */
    public static void collectGarbage()
    {
        System.gc();
    }

}
