/*
 * Keeps the isometric map as static state: a square grid indexed [x][y] where a size-by-size
 * object fills every cell it covers, a grid of floor cells, and a list holding each object once in
 * depth order for drawing. createGrid, resizeGrid and setTiles rebuild the size, floor cells and
 * grid under lock. rebuildObjectList then re-sorts the list that draw and hit-testing read. Moving
 * an object goes selectAt, then moveSelected one or more times, then dropSelected or
 * cancelSelected. Dropped objects and deleted uuids collect in two caches, which getEditList and
 * getDeleteList copy out.
 */
package com.solbelor.engine.map;

import android.util.Log;

import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.building2.PathTable;
import com.solbelor.citylegends.shared.DataSaver;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.helper.Geometry;
import com.solbelor.citylegends.helper.Point;
import com.solbelor.citylegends.helper.ScreenCapture;
import com.solbelor.citylegends.render.MapRenderer;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.engine.map.items.base.MapItem;
import com.solbelor.engine.map.tile.TileIndex;
import com.solbelor.engine.map.tile.TilePlotter;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.SelectionManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapManager
{
    /**
     * baseX is a horizontal margin: it is added to offsetX and added twice to MapSize.width. The
     * tile sizes stay zero until initTileSize runs.
     */
    public static float baseX;
    public static float offsetX;
    public static float offsetY;
    public static float tileWidth;
    public static float tileHeight;
    public static float halfTileWidth;
    public static float halfTileHeight;
    public static int mapSize;
    /**
     * Pending changes keyed by object uuid. clearCaches empties them whenever a grid is created or
     * replaced.
     */
    private static HashMap<String, MapObject> editCache;
    private static HashMap<String, String> deleteCache;
    private static MapCell[][] tileCells;
    /**
     * Monitor held while the grid is rebuilt, drawn or has an object removed.
     */
    public static Object lock;
    /**
     * A multi-cell object sits in every cell it covers; its own tileX, tileY cell is its anchor,
     * which isAt tests.
     */
    private static MapObject[][] tiles;
    /**
     * Holds each object once, sorted by descending depth. It is null until the first
     * rebuildObjectList.
     */
    private static ArrayList<MapObject> objects;
    private static MapObject selected;
    private static TileIndex[] viewCorners;
    /**
     * Tile the selected object stood on when moveSelected lifted it. It is restored on a cancel or
     * a failed drop.
     */
    private static int originX;
    private static int originY;

    static {
        MapManager.baseX = 100.0f;
        MapManager.offsetX = 0.0f;
        MapManager.offsetY = 0.0f;
        MapManager.tileWidth = 0.0f;
        MapManager.tileHeight = 0.0f;
        MapManager.halfTileWidth = 0.0f;
        MapManager.halfTileHeight = 0.0f;
        MapManager.mapSize = 0;
        MapManager.editCache = new HashMap<String, MapObject>();
        MapManager.deleteCache = new HashMap<String, String>();
        MapManager.lock = new Object();
    }

    /**
     * Must run before any grid is built, because setMapSize and MapSize.setGridSize read these
     * values. With zero sizes, offsetX would be just baseX.
     */
    public static void initTileSize() {
        MapManager.tileWidth = 64.0f;
        MapManager.tileHeight = 32.0f;
        MapManager.halfTileWidth = MapManager.tileWidth / 2.0f;
        MapManager.halfTileHeight = MapManager.tileHeight / 2.0f;
    }

    /**
     * Centres the grid horizontally. For size 10 and 64-pixel tiles, offsetX = (640 - 64) / 2 +
     * 100 = 388; offsetY is fixed at 100.
     */
    private static void setMapSize(final int size) {
        MapManager.mapSize = size;
        MapManager.offsetX = (MapManager.tileWidth * MapManager.mapSize - MapManager.tileWidth) / 2.0f + MapManager.baseX;
        MapManager.offsetY = 100.0f;
    }

    public static void createGrid(final int size) {
        synchronized (MapManager.lock) {
            // setMapSize goes first because MapSize reads offsetY and createTileCells reads
            // mapSize. The object list is not rebuilt here.
            setMapSize(size);
            MapSize.setGridSize(size);
            createTileCells();
            MapManager.tiles = new MapObject[size][size];
            clearCaches();
        }
    }

    public static void resizeGrid(final int size) {
        synchronized (MapManager.lock) {
            setMapSize(size);
            MapSize.setGridSize(size);
            createTileCells();
            // Needs an existing grid. Shrinking from 10 to 8 keeps cells [0..7][0..7] and drops
            // the rest, so an object crossing the new edge keeps only its inner cells.
            final MapObject[][] newTiles = new MapObject[size][size];
            // Copies the cells both grids have; only an object's anchor cell, its own tileX and
            // tileY, gets setTile reapplied.
            final int kept = Math.min(MapManager.tiles.length, size);
            for (int i = 0; i < kept; ++i) {
                for (int k = 0; k < kept; ++k) {
                    newTiles[k][i] = MapManager.tiles[k][i];
                    if (newTiles[k][i] != null && isAt(newTiles[k][i], k, i)) {
                        newTiles[k][i].setTile(k, i);
                    }
                }
            }
            MapManager.tiles = newTiles;
            rebuildObjectList(true);
        }
    }

    /**
     * Shallow copy: cells hold the same objects as the live grid.
     */
    public static MapObject[][] copyGrid() {
        final MapObject[][] copy = new MapObject[MapManager.mapSize][MapManager.mapSize];
        for (int i = 0; i < MapManager.tiles.length; ++i) {
            for (int k = 0; k < MapManager.tiles.length; ++k) {
                copy[k][i] = MapManager.tiles[k][i];
            }
        }
        return copy;
    }

    private static final void createTileCells() {
        // Indexed [x][y] like tiles; every cell shares ResourceManager.floorSmall.
        MapManager.tileCells = new MapCell[MapManager.mapSize][MapManager.mapSize];
        for (int i = 0; i < MapManager.mapSize; ++i) {
            for (int k = 0; k < MapManager.mapSize; ++k) {
                final float x = TilePlotter.tileToScreenX(k, i);
                final float y = TilePlotter.tileToScreenY(k, i);
                MapManager.tileCells[k][i] = new MapCell(x, y, ResourceManager.floorSmall);
            }
        }
    }

    public static MapCell[][] getTileCells() {
        return MapManager.tileCells;
    }

    /**
     * Needs MapViewport and MapRenderer set up. All drawing is shifted by the camera between save
     * and restore.
     */
    public static void draw(final GLCanvas canvas, final float cameraX, final float cameraY) {
        synchronized (MapManager.lock) {
            MapManager.viewCorners = MapViewport.updateVisibleTiles();
            // Only objects whose anchor tile lies in this range are drawn, so one anchored just
            // outside is skipped even if it overlaps the view.
            final TileIndex startTile = MapManager.viewCorners[0];
            final TileIndex endTile = MapManager.viewCorners[1];
            canvas.save();
            canvas.translate(-cameraX, -cameraY);
            MapRenderer.getInstance().drawTiles(canvas);
            MapRenderer.getInstance().drawRoads(canvas);
            if (MapManager.objects != null) {
                // The list is in descending depth, so walking it backwards draws nearer objects
                // (larger tileX + tileY + size) over farther ones. This first pass draws only
                // ConnectedBuilding objects.
                for (int i = MapManager.objects.size() - 1; i >= 0; --i) {
                    final MapObject object = MapManager.objects.get(i);
                    if (object != null && object.tileX >= startTile.x && object.tileX <= endTile.x && object.tileY >= startTile.y && object.tileY <= endTile.y && object instanceof ConnectedBuilding && !object.dragging && isAt(object, object.tileX, object.tileY)) {
                        object.draw(canvas);
                    }
                }
            }
            // An id of -1 means no selection is pending; otherwise the selection is applied to the
            // canvas once and then cleared.
            final int id = SelectionManager.getInstance().nextPendingId();
            if (id != -1) {
                canvas.apply(SelectionManager.getInstance().get(id));
                SelectionManager.getInstance().clear(id);
            }
            MapRenderer.getInstance().draw(canvas);
            if (MapManager.objects != null) {
                // The second pass draws every object, with ConnectedBuilding ones going through
                // drawNormal. Dragged objects are skipped in both passes.
                for (int k = MapManager.objects.size() - 1; k >= 0; --k) {
                    final MapObject object = MapManager.objects.get(k);
                    if (object != null && object.tileX >= startTile.x && object.tileX <= endTile.x && object.tileY >= startTile.y && object.tileY <= endTile.y && !object.dragging && isAt(object, object.tileX, object.tileY)) {
                        if (!(object instanceof ConnectedBuilding)) {
                            object.draw(canvas);
                        }
                        else {
                            ((GameEntity)object).drawNormal(canvas);
                        }
                    }
                }
            }
            // The selection is drawn last so it appears above everything, whether it is being
            // dragged or not.
            if (MapManager.selected != null) {
                if (MapManager.selected instanceof ConnectedBuilding) {
                    ((GameEntity)MapManager.selected).drawNormal(canvas);
                }
                else {
                    MapManager.selected.draw(canvas);
                }
            }
            canvas.restore();
        }
    }

    /**
     * rebuildEntities always runs; rebuildTiles runs only when rebuildRender is true.
     */
    public static void rebuildObjectList(final boolean rebuildRender) {
        synchronized (MapManager.lock) {
            if (MapManager.objects == null) {
                MapManager.objects = new ArrayList<MapObject>();
            }
            MapManager.objects.clear();
            // Walk the tile diagonals (x + y = s - 1) from the far corner towards the origin.
            for (int s = MapManager.mapSize * 2 - 1; s > 0; --s) {
                // For mapSize 3 the walk visits (2,2), then (1,2),(2,1), then (0,2),(1,1),(2,0),
                // then (0,1),(1,0), and last (0,0).
                if (s >= MapManager.mapSize) {
                    final int count = MapManager.mapSize * 2 - s;
                    for (int n = 1; n <= count; ++n) {
                        final int y = MapManager.mapSize - n;
                        final MapObject object = MapManager.tiles[s - 1 - y][y];
                        // contains skips the extra cells of a multi-cell object, and depth is
                        // recomputed from its current anchor and size.
                        if (object != null && !MapManager.objects.contains(object)) {
                            object.depth = object.tileX + object.tileY + object.size;
                            if (MapManager.objects.isEmpty()) {
                                MapManager.objects.add(object);
                            }
                            else {
                                insertSorted(object);
                            }
                        }
                    }
                }
                else {
                    for (int n = 1; n <= s; ++n) {
                        final int y = s - n;
                        final MapObject object = MapManager.tiles[s - 1 - y][y];
                        if (object != null && !MapManager.objects.contains(object)) {
                            object.depth = object.tileX + object.tileY + object.size;
                            if (MapManager.objects.isEmpty()) {
                                MapManager.objects.add(object);
                            }
                            else {
                                insertSorted(object);
                            }
                        }
                    }
                }
            }
            MapRenderer.getInstance().rebuildEntities();
            if (rebuildRender) {
                MapRenderer.getInstance().rebuildTiles();
            }
        }
    }

    public static void refresh() {
        rebuildObjectList(true);
    }

    /**
     * Inserts before the first entry of smaller depth, so after any equal ones: into depths [9, 7,
     * 5] a 7 goes at index 2. A depth smaller than every entry is appended by the contains
     * fallback.
     */
    private static void insertSorted(final MapObject object) {
        for (int i = 0; i < MapManager.objects.size(); ++i) {
            if (MapManager.objects.get(i).depth < object.depth) {
                MapManager.objects.add(i, object);
                break;
            }
        }
        if (!MapManager.objects.contains(object)) {
            MapManager.objects.add(object);
        }
    }

    private static boolean isAt(final MapObject object, final int tileX, final int tileY) {
        return tileX == object.tileX && tileY == object.tileY;
    }

    /**
     * Out-of-range indices, negative ones included, print the exception and return null.
     */
    public static MapObject getObject(final int tileX, final int tileY) {
        try {
            return MapManager.tiles[tileX][tileY];
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A grid hit wins. Otherwise objects is scanned from index 0, deepest and drawn on top first,
     * and every object whose bounds contain the point is cast to MapItem.
     */
    public static MapObject findObjectAt(final float x, final float y, int tileX, int tileY) {
        MapObject object = getObject(tileX, tileY);
        if (object == null) {
            // Nothing on the tile: hit-test the outline of every object whose bounds contain the point.
            for (final MapObject candidate : MapManager.objects) {
                if (candidate.bounds.contains(x, y)) {
                    final MapItem mi = (MapItem)candidate;
                    final int category = mi.category;
                    final int kind = mi.kind;
                    int index = mi.imageIndex;
                    while (index >= 0) {
                        // category 12, kind 3, variant 2 gives "12032". A missing outline falls
                        // back to the next lower variant; a miss on a found outline ends this
                        // object.
                        final String key = String.valueOf(category * 1000 + kind * 10 + index);
                        final ArrayList<Point> points = PathTable.getPath(key);
                        if (points == null) {
                            --index;
                            continue;
                        }
                        // The point is made local to bounds, with y counted up from the bottom:
                        // left 100, top 50, height 80 turns (130, 70) into (30, 60).
                        if (Geometry.isInsidePolygon(x - candidate.bounds.left, candidate.bounds.height() - y + candidate.bounds.top, points)) {
                            return candidate;
                        }
                        break;
                    }
                }
            }
        }
        return object;
    }

    public static void selectAt(final float x, final float y, final int tileX, final int tileY) {
        MapManager.selected = findObjectAt(x, y, tileX, tileY);
    }

    /**
     * Writes the object into each cell from its anchor to anchor + size - 1. A ConnectedBuilding
     * refreshes its connections once per cell. The area is expected to be in bounds; canPlace
     * checks that and that the area is free.
     */
    public static void placeObject(final MapObject object) {
        for (int i = object.tileY; i < object.tileY + object.size; ++i) {
            for (int k = object.tileX; k < object.tileX + object.size; ++k) {
                MapManager.tiles[k][i] = object;
                if (object instanceof ConnectedBuilding) {
                    ((ConnectedBuilding)object).refreshConnections(true);
                }
            }
        }
    }

    public static void addObject(final MapObject object) {
        placeObject(object);
        rebuildObjectList(true);
    }

    public static boolean canPlace(final int tileX, final int tileY, final int size) {
        // The anchor and the far edge are both checked before isAreaFree indexes the grid. With
        // mapSize 10 and size 2, tileX 8 passes and 9 fails.
        return isInBounds(tileX, tileY) && tileX + size <= MapManager.mapSize && tileY + size <= MapManager.mapSize && isAreaFree(tileX, tileY, size);
    }

    /**
     * Any occupied cell blocks, including the object's own, which is why moveSelected removes the
     * object first.
     */
    public static boolean isAreaFree(final int tileX, final int tileY, final int size) {
        for (int i = tileY; i < tileY + size; ++i) {
            for (int k = tileX; k < tileX + size; ++k) {
                if (MapManager.tiles[k][i] != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Needs a selection. The first call lifts the object off the grid and list so its own cells
     * don't block it; later calls only retarget it. The object moves even onto a blocked area, and
     * placeable records whether it may stay.
     */
    public static void moveSelected(final int tileX, final int tileY) {
        final MapObject object = MapManager.selected;
        if (!object.dragging) {
            object.dragging = true;
            MapManager.originX = object.tileX;
            MapManager.originY = object.tileY;
            removeObject(object);
        }
        object.placeable = canPlace(tileX, tileY, object.size);
        object.setTile(tileX, tileY);
    }

    /**
     * Clears the cells of the object's current tileX and tileY, so it must run before the object's
     * tile changes.
     */
    public static void removeObject(final MapObject object) {
        synchronized (MapManager.lock) {
            for (int i = object.tileY; i < object.tileY + object.size; ++i) {
                for (int k = object.tileX; k < object.tileX + object.size; ++k) {
                    MapManager.tiles[k][i] = null;
                }
            }
            if (MapManager.objects != null) {
                MapManager.objects.remove(object);
            }
        }
    }

    public static boolean isInBounds(final int x, final int y) {
        return x >= 0 && y >= 0 && x < MapManager.mapSize && y < MapManager.mapSize;
    }

    /**
     * Visits each object once, at its anchor cell, scanning by y then x.
     */
    public static void forEachTile(final TileVisitor action) {
        for (int i = 0; i < MapManager.mapSize; ++i) {
            for (int k = 0; k < MapManager.mapSize; ++k) {
                final MapItem entry = (MapItem)MapManager.tiles[k][i];
                if (entry != null && isAt(entry, k, i)) {
                    action.visit(entry);
                }
            }
        }
    }

    /**
     * Adopts the given array as the grid without copying it; its length becomes mapSize, so the
     * array is assumed square.
     */
    public static void setTiles(final MapObject[][] tiles) {
        synchronized (MapManager.lock) {
            setMapSize(tiles.length);
            MapSize.setGridSize(tiles.length);
            createTileCells();
            MapManager.tiles = tiles;
            clearCaches();
            rebuildObjectList(true);
            ScreenCapture.resetZoom();
        }
    }

    /**
     * Key and value are both the uuid, so repeated deletes of one uuid leave one entry.
     */
    public static void addToDeleteCache(final String uuid) {
        Log.e("-------------------------", "addToDeleteCache uuid:" + uuid);
        MapManager.deleteCache.put(uuid, uuid);
    }

    /**
     * A later edit of the same uuid replaces the earlier object.
     */
    public static void addToEditCache(final MapObject object) {
        Log.e("-------------------------", "addToEditCache uuid:" + object.uuid);
        MapManager.editCache.put(object.uuid, object);
    }

    /**
     * Needs a selection. A failed drop puts the object back at its origin; a placeable one
     * triggers DataSaver.update and save before it is placed. Either way it goes back on the grid
     * and into the edit cache.
     */
    public static void dropSelected() {
        MapManager.selected.dragging = false;
        if (!MapManager.selected.placeable) {
            MapManager.selected.setTile(MapManager.originX, MapManager.originY);
        }
        else {
            DataSaver.update();
            DataSaver.save();
        }
        placeObject(MapManager.selected);
        addToEditCache(MapManager.selected);
        MapManager.selected = null;
        GameHelper.resetAnimatedBuildings();
        rebuildObjectList(true);
    }

    /**
     * Clears the drag flag and selection. An object lifted by moveSelected goes back to its origin
     * on the grid.
     */
    public static void cancelSelected() {
        // Unlike dropSelected, nothing is saved or added to the edit cache, and an object that was
        // never lifted stays where it is on the grid.
        if (MapManager.selected.dragging) {
            MapManager.selected.setTile(MapManager.originX, MapManager.originY);
            placeObject(MapManager.selected);
            rebuildObjectList(true);
        }
        MapManager.selected.dragging = false;
        MapManager.selected = null;
    }

    public static void clearCaches() {
        MapManager.editCache.clear();
        MapManager.deleteCache.clear();
    }

    /**
     * Copies the cached objects into a new list in HashMap order, which is unspecified.
     */
    public static ArrayList<MapObject> getEditList() {
        final ArrayList<MapObject> list = new ArrayList<MapObject>();
        for (final String uuid : MapManager.editCache.keySet()) {
            list.add(MapManager.editCache.get(uuid));
        }
        return list;
    }

    public static ArrayList<String> getDeleteList() {
        final ArrayList<String> list = new ArrayList<String>();
        for (final String uuid : MapManager.deleteCache.keySet()) {
            list.add(MapManager.deleteCache.get(uuid));
        }
        return list;
    }

    /**
     * Returns the live map, so changes made through it show up in later edit lists.
     */
    public static HashMap<String, MapObject> getEditCache() {
        return MapManager.editCache;
    }

    public static MapObject getSelected() {
        return MapManager.selected;
    }

    /**
     * Returns the live list, which is null before the first rebuildObjectList.
     */
    public static ArrayList<MapObject> getObjects() {
        return MapManager.objects;
    }
}
