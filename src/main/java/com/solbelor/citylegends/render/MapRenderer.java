/*
 * Draws the map in layers built from MapManager's objects. rebuildTiles fills one batch with every
 * cell that has no object. rebuildEntities puts connected buildings in a road batch, groups other
 * static objects into texture batches, and copies animated ones into pooled entities. drawOrder
 * records how the batches and animated sprites interleave, so draw can replay them in build order
 * and cull each one by its tileX+tileY span. getInstance must run before rebuildEntities or draw,
 * because its constructor creates the static lists and the road batch.
 */
package com.solbelor.citylegends.render;

import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.citylegends.building.GameEntity;
import com.solbelor.citylegends.building.SimpleEntity;
import com.solbelor.citylegends.helper.DynamicBatch;
import com.solbelor.engine.map.MapCell;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.MapViewport;
import com.solbelor.engine.map.objects.MapObject;
import com.solbelor.engine.map.tile.TileIndex;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.graphics.texture.SelectionManager;

import java.util.ArrayList;

public final class MapRenderer {
	private TileIndex[] tiles;
	private static MapRenderer instance;
	/**
	 * Created by the first rebuildTiles call, which drawTiles therefore needs.
	 */
	private static DynamicBatch tileBatch = null;
	private static DynamicBatch roadBatch;
	/**
	 * Reused across rebuilds; entries past the last index used keep their old contents, but
	 * drawOrder never refers to them.
	 */
	private static ArrayList<DynamicBatch> batches;
	/**
	 * One [min, max] diagonal pair per batch, at the same index as its batch.
	 */
	private static ArrayList<int[]> bounds;
	/**
	 * SimpleEntity copies of animated objects, reused by index so that rebuilds allocate only when
	 * the pool grows.
	 */
	private static ArrayList<MapObject> pooledEntities;
	// positive entries are batch indices + 1, negative entries are -(pooled entity index + 1)
	private static ArrayList<Integer> drawOrder;
	/**
	 * Texture id of the batch being filled; -1 makes the next static object start filling the
	 * current batch afresh.
	 */
	private static int currentTexture;
	/**
	 * Makes two passes over the grid: the first counts object-free cells to size tileBatch, and
	 * the second adds each such cell. The count is floored at 1, and an existing batch is only
	 * topped up through setSpare when its count is below the need.
	 */
	public static void rebuildTiles()
	{
		MapCell[][] cells = MapManager.getTileCells();
		int count = 0;
		for(int i = 0;i<MapManager.mapSize;i++)
		{
			for(int j = 0;j<MapManager.mapSize;j++)
			{
				
				if(MapManager.getObject(j,i) == null)
				{
					count++;
				}				
			}
		}
		if(count<=0)
			count = 1;
		if(tileBatch == null)
		{
			tileBatch = new DynamicBatch(count);
		} else {
			if(tileBatch.getCount()<count)
			{
				tileBatch.setSpare(count-tileBatch.getCount());
			}
		}
		tileBatch.reset();
		tileBatch.setTexture(-1);
		for(int i = 0;i<MapManager.mapSize;i++)
		{
			for(int j = 0;j<MapManager.mapSize;j++)
			{
				if(MapManager.getObject(j,i) == null)
				{
					// The batch takes the texture id of the first free cell, and every later cell
					// is added under that id.
					if(tileBatch.getTexture() == -1)
					{
						tileBatch.setTexture(cells[j][i].texture.getId());
					}
					tileBatch.drawBatch(cells[j][i].texture, cells[j][i].posX, cells[j][i].posY);
				}
			}
		}
		
	}

	public static void drawTiles(GLCanvas canvas)
	{
		canvas.draw(tileBatch);
	}
	public static void drawRoads(GLCanvas canvas)
	{
		canvas.draw(roadBatch);
	}
	/**
	 * Walks the object list from last to first. A static object with the current texture extends
	 * the current batch, while a different texture opens the next one; for example, textures A, A,
	 * B, A give three batches A, B, A.
	 */
	public static void rebuildEntities() {
		currentTexture = -1;// an invalid texture
		drawOrder.clear();
		// reset the road batch
		roadBatch.reset();
		roadBatch.setTexture(-1);
		// reset building batches
		ArrayList<MapObject> objects = MapManager.getObjects();
		int size = objects.size();
		int batchSize = 0;
		int batchIndex = 0;
		int oindex = 0;// next pooled entity index
		// Batch 0 is reset up front; later batches are prepared only when first needed.
		ensureBatch(0);
		for(int i = size-1;i>=0;i--)
		{
			MapObject obj = objects.get(i);
			// Connected buildings go only into roadBatch, which drawRoads draws. They never appear
			// in drawOrder.
			if(obj instanceof ConnectedBuilding)
			{
				if(roadBatch.getTexture() == -1)
				{
					roadBatch.setTexture(obj.texture.getId());
				}
				roadBatch.drawBatch(obj.texture, obj.screenX, obj.screenY);
			}
			else if(obj.animation!=null) {
				SimpleEntity se;
				if(oindex<pooledEntities.size())
					se = (SimpleEntity) pooledEntities.get(oindex);
				else{
					se = new SimpleEntity();
					pooledEntities.add(se);
				}
				// update animation params
				se.screenX = obj.screenX;
				se.screenY = obj.screenY;
				se.texture = null;
				se.animation = obj.animation;
				se.tileX = obj.tileX;
				se.tileY = obj.tileY;
				se.size = obj.size;
				oindex++;
				// Incrementing before storing keeps zero out of drawOrder; draw treats zero as
				// neither a batch nor a sprite.
				drawOrder.add(-oindex);
				batchSize = batches.get(batchIndex).size();
				// Closing a non-empty batch makes static objects met after this sprite go into a
				// later batch, so they draw after it.
				if(batchSize!=0)
				{
					currentTexture = -1;
					batchIndex++;
					ensureBatch(batchIndex);
				}
			}
			else
			{
				// This is the first static object since the start or since a sprite closed a
				// batch, so it fills the current batch instead of opening a new one.
				if (currentTexture == -1) {
					// first time
					currentTexture = obj.texture.getId();
					batches.get(batchIndex).setTexture(currentTexture);
					batches.get(batchIndex).drawBatch(obj.texture, obj.screenX, obj.screenY);
					// The bounds hold the min and max of the tile diagonal, tileX+tileY. For
					// example, tileX=3, tileY=5, size=2 gives [8, 12].
					bounds.get(batchIndex)[0] = obj.tileX + obj.tileY;
					bounds.get(batchIndex)[1] = obj.tileX + obj.tileY + 2*obj.size;
					drawOrder.add(batchIndex+1);
				}
				else if (currentTexture == obj.texture.getId()) {
					batches.get(batchIndex).drawBatch(obj.texture, obj.screenX, obj.screenY);
					bounds.get(batchIndex)[0] = obj.tileX + obj.tileY < bounds.get(batchIndex)[0] ? obj.tileX + obj.tileY : bounds.get(batchIndex)[0];
					bounds.get(batchIndex)[1] = obj.tileX + obj.tileY + 2*obj.size > bounds.get(batchIndex)[1] ? obj.tileX + obj.tileY + 2*obj.size : bounds.get(batchIndex)[1];
				} else {
					batchIndex++;
					ensureBatch(batchIndex);
					currentTexture = obj.texture.getId();
					batches.get(batchIndex).setTexture(currentTexture);
					batches.get(batchIndex).drawBatch(obj.texture,  obj.screenX, obj.screenY);
					bounds.get(batchIndex)[0] = obj.tileX + obj.tileY;
					bounds.get(batchIndex)[1] = obj.tileX + obj.tileY + 2*obj.size;
					drawOrder.add(batchIndex+1);
				}
			}
		}
	}
	/**
	 * Gives batches and bounds an entry at index, clearing a reused one. Callers pass at most one
	 * past the current end, so add lands at that index.
	 */
	private static void ensureBatch(int index)
	{
		if(index < batches.size())
			batches.get(index).reset();
		else
			batches.add(new DynamicBatch());
		if(index < bounds.size())
		{
			bounds.get(index)[0] = 0;
			bounds.get(index)[1] = 0;
		} else {
			bounds.add(new int[2]);
		}
	}
	/**
	 * Replays drawOrder. A batch is drawn unless its diagonal bounds fall outside a window built
	 * from the weighted visible-tile corners. For example, start (0,0) and end (6,0) give the
	 * window 0 to 6, so bounds [8, 12] are skipped.
	 */
	public final void draw(GLCanvas canvas)
	{
	
		this.tiles = MapViewport.updateVisibleTiles();
		TileIndex start = tiles[0];
		TileIndex end = tiles[1];
		int order = 0;
		int last = 0;
		int size = drawOrder.size();
		for(int i = 0;i<size;i++)
		{
			order = drawOrder.get(i);
			if(order>0)
			{
				// A pending selection batch is drawn and released before the culling below, so it
				// appears even if this batch is then skipped.
				if(last!=0)
				{
					int selectionId = SelectionManager.getInstance().getPendingId();
					if(selectionId!=-1)
					{
						canvas.draw(SelectionManager.getInstance().getBatch(selectionId));
						SelectionManager.getInstance().release(selectionId);
					}
					last = 0;
				}
				
				// skip batches outside the visible tile range
				if(bounds.get(order-1)[0]>end.x+start.y*480.0F/1334.0F+end.y*854.0F/1334.0F)
					continue;
				if(bounds.get(order-1)[1]<start.x+end.y*480.0F/1334.0F+start.y*854.0F/1334.0F)
					continue;
				canvas.draw(batches.get(order-1));
			}
			else if(order<0){
				GameEntity entity = (GameEntity) pooledEntities.get(-order-1);
				
				if(entity.tileX+entity.tileY > end.x+start.y*480.0F/1334.0F+end.y*854.0F/1334.0F)
					continue;
				if(entity.tileX+entity.tileY+2*entity.size < start.x+end.y*480.0F/1334.0F+start.y*854.0F/1334.0F)
					continue;
				// Sprites are also culled on the other diagonal, tileY-tileX, which batches are
				// not tested against.
				if(entity.tileY+entity.size-entity.tileX<end.y*480.0F/1334.0F+start.y*854.0F/1334.0F - end.x)
					continue;
				if(entity.tileY-entity.size-entity.tileX>start.y*480.0F/1334.0F+end.y*854.0F/1334.0F - start.x)
					continue;
				entity.renderSprite(canvas);
				// Marks that a sprite was drawn, so the next batch entry flushes the pending
				// selection first.
				last = 1;
			}
		}
		
	}
	private MapRenderer() {
		roadBatch = new DynamicBatch();
		batches = new ArrayList<DynamicBatch>();
		bounds = new ArrayList<int[]>();
		pooledEntities = new ArrayList<MapObject>();
		drawOrder = new ArrayList<Integer>();
		currentTexture = -1;
	}

	/**
	 * Creates the instance lazily; its constructor allocates the static state that rebuildEntities
	 * and draw use.
	 */
	public final static MapRenderer getInstance() {
		if (instance == null)
			instance = new MapRenderer();
		return instance;
	}
}
