package com.solbelor.engine.map.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solbelor.engine.map.MapManager;

import org.junit.Before;
import org.junit.Test;

public class TilePlotterTest {
    @Before
    public void tenByTenMap() {
        // what MapManager.initTileSize and createGrid(10) set
        MapManager.initTileSize();
        MapManager.mapSize = 10;
        MapManager.offsetX = 388;
        MapManager.offsetY = 100;
    }

    @Test
    public void tileToScreenGivesTheTopLeftOfTheTilesBoundingBox() {
        assertEquals(388 + 2 * 32, TilePlotter.getScreenX(3, 1), 0);
        assertEquals(100 + 4 * 16, TilePlotter.getScreenY(3, 1), 0);
    }

    @Test
    public void everyTilesDiamondMapsBackToThatTile() {
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                float sx = TilePlotter.toScreenX(x, y);
                float sy = TilePlotter.toScreenY(x, y);
                // centre, near the top, left, right and bottom corners of the diamond
                float[][] points = { { 32, 16 }, { 32, 1 }, { 1, 16 }, { 63, 16 }, { 32, 31 } };
                for (float[] p : points) {
                    String at = x + "," + y + " +" + p[0] + "," + p[1];
                    assertEquals(at, x, TilePlotter.screenToTileX(sx + p[0], sy + p[1]));
                    assertEquals(at, y, TilePlotter.screenToTileY(sx + p[0], sy + p[1]));
                }
                // the bounding box's top-left corner lies on the tile up-left of it
                assertEquals(x - 1, TilePlotter.screenToTileX(sx + 1, sy + 1));
                assertEquals(y, TilePlotter.screenToTileY(sx + 1, sy + 1));
            }
        }
    }

    @Test
    public void aPointOffTheMapGivesATileOutOfBounds() {
        // just above the top tile (0,0), whose diamond starts at y 100
        int x = TilePlotter.screenToTileX(420, 99);
        int y = TilePlotter.screenToTileY(420, 99);
        assertEquals(-1, x);
        assertFalse(MapManager.isInBounds(x, y));
        // just past the right corner of tile (9,0)
        float right = TilePlotter.toScreenX(9, 0) + 65;
        float middle = TilePlotter.toScreenY(9, 0) + 16;
        assertFalse(MapManager.isInBounds(TilePlotter.screenToTileX(right, middle), TilePlotter.screenToTileY(right, middle)));
    }
}
