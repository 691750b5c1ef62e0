/*
 * Keeps the camera in map coordinates, clamps scrolling to the map at the current zoom, and turns
 * the visible rectangle into the tile range that MapManager.draw uses. At zoom k the view spans
 * viewWidth / k by viewHeight / k, centred in the unzoomed screen: visibleX = cameraX + (k - 1) *
 * viewWidth / (2k). With k = 2 and a width of 800, that is cameraX + 200, and the span is 400
 * wide.
 */
package com.solbelor.engine.map;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.engine.map.tile.TileIndex;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.display.Screen;

public final class MapViewport
{
    public static float cameraX;
    public static float cameraY;
    public static float viewWidth;
    public static float viewHeight;
    public static float visibleX;
    public static float visibleY;
    /**
     * Copied once when this class initialises, so they hold baseX and offsetY as MapManager had
     * them at that moment.
     */
    public static final float originX;
    public static final float originY;
    private static TileIndex startTile;
    private static TileIndex endTile;
    private static TileIndex[] visibleTiles;

    static {
        originX = MapManager.baseX;
        originY = MapManager.offsetY;
        MapViewport.startTile = new TileIndex();
        MapViewport.endTile = new TileIndex();
        MapViewport.visibleTiles = new TileIndex[2];
    }

    /**
     * Reads the Screen size and the zoom, so both must be set before it runs.
     */
    public static void initCamera() {
        final float k = ScreenCapture.zoomScale;
        MapViewport.cameraX = MapViewport.originX;
        MapViewport.cameraY = MapViewport.originY;
        MapViewport.viewWidth = Screen.width;
        MapViewport.viewHeight = Screen.height;
        GameHelper.updateMapOffset();
        MapViewport.visibleX = MapViewport.cameraX + (k - 1.0f) * MapViewport.viewWidth / (2.0f * k);
        MapViewport.visibleY = MapViewport.cameraY + (k - 1.0f) * MapViewport.viewHeight / (2.0f * k);
    }

    public static void scroll(final float dx, final float dy) {
        final float k = ScreenCapture.zoomScale;
        MapViewport.cameraX += dx / k;
        // Keeps visibleX at or above 0. The next check keeps the visible right edge, visibleX +
        // viewWidth / k, at or below MapSize.width / k.
        if (MapViewport.cameraX < (MapViewport.viewWidth / k - MapViewport.viewWidth) / 2.0f) {
            MapViewport.cameraX = (MapViewport.viewWidth / k - MapViewport.viewWidth) / 2.0f;
        }
        if (MapViewport.cameraX > MapSize.width / k - (k + 1.0f) * MapViewport.viewWidth / (2.0f * k)) {
            MapViewport.cameraX = MapSize.width / k - (k + 1.0f) * MapViewport.viewWidth / (2.0f * k);
        }
        // A map narrower than the view overrides both clamps and is centred instead; the same
        // three steps follow for y.
        if (MapSize.width < MapViewport.viewWidth) {
            MapViewport.cameraX = (MapSize.width / k - MapViewport.viewWidth) / 2.0f;
        }
        MapViewport.cameraY += dy / k;
        if (MapViewport.cameraY < (MapViewport.viewHeight / k - MapViewport.viewHeight) / 2.0f) {
            MapViewport.cameraY = (MapViewport.viewHeight / k - MapViewport.viewHeight) / 2.0f;
        }
        if (MapViewport.cameraY > MapSize.height / k - (k + 1.0f) * MapViewport.viewHeight / (2.0f * k)) {
            MapViewport.cameraY = MapSize.height / k - (k + 1.0f) * MapViewport.viewHeight / (2.0f * k);
        }
        if (MapSize.height < MapViewport.viewHeight) {
            MapViewport.cameraY = (MapSize.height / k - MapViewport.viewHeight) / 2.0f;
        }
        MapViewport.visibleX = MapViewport.cameraX + (k - 1.0f) * MapViewport.viewWidth / (2.0f * k);
        MapViewport.visibleY = MapViewport.cameraY + (k - 1.0f) * MapViewport.viewHeight / (2.0f * k);
    }

    /**
     * The tile x range comes from the top-left and bottom-right corners, and the y range from the
     * top-right and bottom-left. The same array and TileIndex objects are reused, so each call
     * overwrites what earlier callers received.
     */
    public static TileIndex[] updateVisibleTiles() {
        final float k = ScreenCapture.zoomScale;
        MapViewport.visibleX = MapViewport.cameraX + (k - 1.0f) * MapViewport.viewWidth / (2.0f * k);
        MapViewport.visibleY = MapViewport.cameraY + (k - 1.0f) * MapViewport.viewHeight / (2.0f * k);
        final float x2 = MapViewport.visibleX + MapViewport.viewWidth / k;
        final float y2 = MapViewport.visibleY + MapViewport.viewHeight / k;
        final int tx1 = TilePlotter.screenToTileX(MapViewport.visibleX, MapViewport.visibleY);
        final int ty1 = TilePlotter.screenToTileY(x2, MapViewport.visibleY);
        final int ty2 = TilePlotter.screenToTileY(MapViewport.visibleX, y2);
        final int tx2 = TilePlotter.screenToTileX(x2, y2);
        MapViewport.startTile.x = tx1;
        MapViewport.startTile.y = ty1;
        MapViewport.endTile.x = tx2;
        MapViewport.endTile.y = ty2;
        MapViewport.visibleTiles[0] = MapViewport.startTile;
        MapViewport.visibleTiles[1] = MapViewport.endTile;
        return MapViewport.visibleTiles;
    }
}
