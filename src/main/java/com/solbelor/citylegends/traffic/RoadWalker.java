/*
 * Moves one animated vehicle sprite along the road tiles of the map, one tile at a time. The
 * constructor registers it on its start tile, centres it there, picks a start direction from how
 * many roads line up around it, and calls chooseNextTile. chooseNextTile scans the four
 * neighbours, drops those that are crowded, and sets the target tile and target point. As posX and
 * posY move toward that target, switchTile hands the walker over to the target tile once it
 * crosses a limit line, and arrive snaps it to the target centre and chooses again. Each tile's
 * walkers list is shared state that other walkers and the spawner read to judge occupancy.
 */
package com.solbelor.citylegends.traffic;

import com.solbelor.citylegends.building.ConnectedBuilding;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.items.base.MapItem;
import com.solbelor.glengine.graphics.canvas.GLCanvas;
import com.solbelor.glengine.animation.AnimatedSprite;
import com.solbelor.glengine.animation.Frame;

import java.util.Random;

/**
 * Sprite that walks along road tiles, meaning map items of category 5 and kind 0. Slot i of
 * neighbors holds the road next to the current tile in direction i (0 left, 1 up, 2 right, 3
 * down); direction -1 means stopped.
 */
public final class RoadWalker extends AnimatedSprite
{
	public double	           speed        = 1;
	/**
	 * Set to true by switchTile each time the walker is handed over to a new tile.
	 */
	public boolean	           tileChanged  = false;
	public boolean	           paused       = false;
	/**
	 * Only -1 to 3 are used; chooseNextTile sets -1 when the road ahead is blocked.
	 */
	public int	               direction    = -1;
	public long	               lastTime     = 0;
	public double	           posProgress  = 0;

	/**
	 * Refilled on every chooseNextTile call; a null slot means there is no road there or the road
	 * is blocked by other walkers.
	 */
	public ConnectedBuilding[] neighbors    = new ConnectedBuilding[4];
	private Random	           random       = new Random();

	public int	               type;
	public String	           tag          = "";

	public boolean	           waiting      = false;
	public long	               waitStart    = 0;
	public long	               waitEnd      = 0;

	public boolean	           moving       = true;

	protected Frame[]	       standFrames  = null;
	protected Frame[]	       upFrames     = null;
	protected Frame[]	       downFrames   = null;
	protected Frame[]	       leftFrames   = null;
	protected Frame[]	       rightFrames  = null;

	/**
	 * tile equals targetTile while the walker sits on one tile; from the moment chooseNextTile
	 * picks a neighbour until switchTile takes it over, they differ.
	 */
	public ConnectedBuilding	tile;
	public ConnectedBuilding	targetTile;


	public int	posX;
	public int	posY;
	public int	centerX;
	public int	centerY;
	public int	targetX;
	public int	targetY;

	/**
	 * Order matters: tile, centre and frames must be set before chooseNextTile runs, because it
	 * reads them. addWalker marks the start tile as occupied, so the spawner will not pick it
	 * again.
	 */
	public RoadWalker(int type, String tag, ConnectedBuilding tile)
	{
		this.type = type;
		this.tag = tag;
		this.tile = tile;
		// Starting with target equal to tile keeps switchTile and arrive inert until
		// chooseNextTile sets a real target at the end of the constructor.
		this.targetTile = tile;
		this.tile.addWalker(this);
		centerX = (int) (this.tile.screenX + this.tile.width / 2);
		centerY = (int) (this.tile.screenY + this.tile.height / 2);
		this.posX = this.targetX = centerX;
		this.posProgress = centerX;

		// countRoadsAround gives 2 when a horizontal run of at least 4 roads passes through the
		// tile, otherwise 1 for such a vertical run, otherwise 0.
		direction = countRoadsAround(tile);
		this.lastDirection = this.direction;

		this.posY = this.targetY = this.centerY;

		this.moving = true;
		final int h = this.tile.getHeight();
		this.limitUp = 0;
		// For a tile height of 32 this is 32 * 3 / 4 = 24, so a walker heading down changes tile
		// once posY reaches screenY + 24; the other three limits stay 0.
		this.limitDown = h * 3 / 4;
		limitLower = 0;
		limitUpper = 0;

		// A type outside 0 to 2 leaves every frame array null.
		switch (type)
		{
		case 0:
			this.standFrames = WalkerSpawner.type0Stand;
			this.upFrames = WalkerSpawner.type0Up;
			this.leftFrames = WalkerSpawner.type0Left;
			this.downFrames = WalkerSpawner.type0Down;
			this.rightFrames = WalkerSpawner.type0Right;
			break;
		case 1:
			this.standFrames = WalkerSpawner.type1Stand;
			this.upFrames = WalkerSpawner.type1Up;
			this.leftFrames = WalkerSpawner.type1Left;
			this.downFrames = WalkerSpawner.type1Down;
			this.rightFrames = WalkerSpawner.type1Right;
			break;
		case 2:
			this.standFrames = WalkerSpawner.type2Stand;
			this.upFrames = WalkerSpawner.type2Up;
			this.leftFrames = WalkerSpawner.type2Left;
			this.downFrames = WalkerSpawner.type2Down;
			this.rightFrames = WalkerSpawner.type2Right;
			break;
		}
		chooseNextTile();
	}

	public final void drawAtPosition(GLCanvas gl)
	{
		// The sprite is drawn 10 px left of posX, and its vertical offset depends on the heading;
		// with direction -1 offsetY keeps its last value.
		offsetX = posX - 10;
		switch (direction)
		{
		case 0:
			offsetY = posY - 20;
			break;
		case 1:
			offsetY = posY - 6;
			break;
		case 2:
			offsetY = posY + 4;
			break;
		case 3:
			offsetY = posY - 22;
			break;
		}
		// chooseNextTile clears moving when the walker stops, so stopped walkers are not drawn.
		if (moving)
		{
			draw(gl);
		}
	}

	public final void applyFrames()
	{
		// Each case empties the frame list and restarts at frame 0, so the new heading does not
		// continue the old animation cycle; direction -1 matches no case and keeps the current
		// frames.
		switch (direction)
		{
		case 0:
			frameIndices.clear();
			clearFrames();
			addFrames(downFrames);
			frameCounter = 0;
			break;
		case 1:
			frameIndices.clear();
			clearFrames();
			addFrames(leftFrames);
			frameCounter = 0;
			break;
		case 2:
			frameIndices.clear();
			clearFrames();
			addFrames(upFrames);
			frameCounter = 0;
			break;
		case 3:
			frameIndices.clear();
			clearFrames();
			addFrames(rightFrames);
			frameCounter = 0;
			break;
		}
	}

	public final void chooseNextTile()
	{
		MapItem item;
		// Left
		if (tile.tileX - 1 > 0)
		{
			item = (MapItem) MapManager.getObject(tile.tileX - 1, tile.tileY);
			// A lookup can return an item whose own tileY is not this row; such an item is
			// ignored, so only a road on the same row counts.
			if (item != null && item.tileY != tile.tileY)
				item = null;
			if (item != null && item.category == 5 && item.kind == 0)
			{
				this.neighbors[0] = (ConnectedBuilding) item;
				// A road is refused when it holds two or more walkers, or exactly one walker
				// facing the same way, e.g. one walker with direction 0 blocks a left move onto
				// its tile.
				if (neighbors[0].walkers.size() > 1)
					this.neighbors[0] = null;
				else if (neighbors[0].walkers.size() == 1
						&& neighbors[0].walkers.get(0).direction == 0)
					this.neighbors[0] = null;
			}
			else
				this.neighbors[0] = null;
		}
		else
			this.neighbors[0] = null;

		// Up
		if (tile.tileY - 1 > 0)
		{
			item = (MapItem) MapManager.getObject(tile.tileX, tile.tileY - 1);
			if (item != null && item.tileX != tile.tileX)
				item = null;
			if (item != null && item.category == 5 && item.kind == 0)
			{
				this.neighbors[1] = (ConnectedBuilding) item;
				if (neighbors[1].walkers.size() > 1)
					this.neighbors[1] = null;
				else if (neighbors[1].walkers.size() == 1
						&& neighbors[1].walkers.get(0).direction == 1)
					this.neighbors[1] = null;
			}
			else
				this.neighbors[1] = null;
		}
		else
			this.neighbors[1] = null;

		// Right
		if (tile.tileX + 2 < MapManager.mapSize - 1)
		{
			item = (MapItem) MapManager.getObject(tile.tileX + 2, tile.tileY);
			if (item != null && item.tileY != tile.tileY)
				item = null;
			if (item != null && item.category == 5 && item.kind == 0)
			{
				this.neighbors[2] = (ConnectedBuilding) item;
				if (neighbors[2].walkers.size() > 1)
					this.neighbors[2] = null;
				else if (neighbors[2].walkers.size() == 1
						&& neighbors[2].walkers.get(0).direction == 2)
					this.neighbors[2] = null;
			}
			else
				this.neighbors[2] = null;
		}
		else
			this.neighbors[2] = null;

		// Down
		if (tile.tileY + 2 < MapManager.mapSize - 1)
		{
			item = (MapItem) MapManager.getObject(tile.tileX, tile.tileY + 2);
			if (item != null && item.tileX != tile.tileX)
				item = null;
			if (item != null && item.category == 5 && item.kind == 0)
			{
				this.neighbors[3] = (ConnectedBuilding) item;
				if (neighbors[3].walkers.size() > 1)
					this.neighbors[3] = null;
				else if (neighbors[3].walkers.size() == 1
						&& neighbors[3].walkers.get(0).direction == 3)
					this.neighbors[3] = null;
			}
			else
				this.neighbors[3] = null;
		}
		else
			this.neighbors[3] = null;

		final int[] weights = new int[4];
		for (int i = 0; i < 4; i++)
		{
			if (this.neighbors[i] != null)
			{
				if (i == this.direction)
					weights[i] = 100;
				else
					weights[i] = this.random.nextInt(30) + 1;
			}
		}

		// A moving walker never turns sideways: it either continues onto the free neighbour
		// straight ahead or stops.
		if (direction != -1)
		{
			if (neighbors[direction] == null)
			{
				// lastDirection keeps the blocked heading so the stopped branch below can try its
				// exact opposite.
				this.lastDirection = this.direction;
				this.direction = -1;
				this.targetTile = this.tile;
				moving = false;
			}
			else
			{
				this.targetTile = this.neighbors[this.direction];
				this.targetX = (int) (this.targetTile.screenX + this.targetTile
						.getWidth() / 2);
				this.targetY = (int) (this.targetTile.screenY + this.targetTile
						.getHeight() / 2);
			}
		}
		else
		{
			// stopped: turn back into the opposite direction if that road exists
			if (lastDirection == 2 && neighbors[0] != null)
			{
				speed = 1;
				moving = true;
				this.direction = 0;
				this.targetTile = this.neighbors[this.direction];
				this.targetX = (int) (this.targetTile.screenX + this.targetTile
						.getWidth() / 2);
				this.targetY = (int) (this.targetTile.screenY + this.targetTile
						.getHeight() / 2);
			}
			if (lastDirection == 0 && neighbors[2] != null)
			{
				speed = 1;
				moving = true;
				this.direction = 2;
				this.targetTile = this.neighbors[this.direction];
				this.targetX = (int) (this.targetTile.screenX + this.targetTile
						.getWidth() / 2);
				this.targetY = (int) (this.targetTile.screenY + this.targetTile
						.getHeight() / 2);
			}
			if (lastDirection == 1 && neighbors[3] != null)
			{
				speed = 1;
				moving = true;
				this.direction = 3;
				this.targetTile = this.neighbors[this.direction];
				this.targetX = (int) (this.targetTile.screenX + this.targetTile
						.getWidth() / 2);
				this.targetY = (int) (this.targetTile.screenY + this.targetTile
						.getHeight() / 2);
			}
			if (lastDirection == 3 && neighbors[1] != null)
			{
				this.direction = 1;
				speed = 1;
				moving = true;
				this.targetTile = this.neighbors[this.direction];
				this.targetX = (int) (this.targetTile.screenX + this.targetTile
						.getWidth() / 2);
				this.targetY = (int) (this.targetTile.screenY + this.targetTile
						.getHeight() / 2);
			}
		}

		// Runs last, so the frame set matches the final direction, including after a reversal.
		applyFrames();
	}

	public final void switchTile()
	{
		if (tile == targetTile)
			return;
		// Only posY is compared, against the tile's screenY plus a limit; with limitDown 24, a
		// walker heading down is handed over at screenY + 24.
		if ((direction == 0 && this.posY <= tile.screenY + limitUpper)
				|| (direction == 2 && this.posY >= tile.screenY + limitLower)
				|| (direction == 1 && this.posY <= tile.screenY + limitUp)
				|| (direction == 3 && this.posY >= tile.screenY + limitDown))
		{
			this.tileChanged = true;
			tile = this.targetTile;
			// Registering on the new tile makes it count as occupied in other walkers' neighbour
			// checks and in spawnWalker's search for a free tile.
			this.tile.addWalker(this);
		}
	}

	public final void arrive()
	{
		// Requires tile == targetTile, so this fires only after switchTile has handed the walker
		// over, and only once posY has reached or passed targetY for the current heading.
		if (tile == targetTile
				&& ((direction == 0 && this.posY <= this.targetY)
						|| (direction == 2 && this.posY >= this.targetY)
						|| (direction == 1 && this.posY <= this.targetY) || (direction == 3 && this.posY >= this.targetY)))
		{
			// Snapping to the target centre drops any step that went past the centre, so the next
			// move starts exactly from the middle of the tile.
			centerX = targetX;
			centerY = targetY;
			posX = centerX;
			posY = centerY;

			if (random.nextInt(100) <= 200
					|| (this.direction == 1 && this.direction == 3))
			{
				chooseNextTile();
			}

			random.nextInt(100);
		}
	}

	/**
	 * Looks 2, 4 and 6 tiles away on each of the four sides and counts road items; e.g. hl 2 and
	 * hr 1 give h = 2 + 1 + 1 = 4, so the result is 2.
	 */
	private static int countRoadsAround(ConnectedBuilding tile)
	{
		final int centerX = tile.tileX;
		final int centerY = tile.tileY;
		int h = 0;
		int v = 0;
		int hl = 0;
		int hr = 0;
		int vl = 0;
		int vr = 0;
		MapItem item;
		for (int x = 1; x <= 3; x++)
		{
			if (centerX - x * 2 >= 0)
			{
				item = (MapItem) MapManager.getObject(centerX - x * 2, centerY);
				if (item != null && item.category == 5 && item.kind == 0)
				{
					hl++;
				}
			}
			if (centerX + x * 2 < MapManager.mapSize - 1)
			{
				item = (MapItem) MapManager.getObject(centerX + x * 2, centerY);
				if (item != null && item.category == 5 && item.kind == 0)
				{
					hr++;
				}
			}
			if (centerY - x * 2 >= 0)
			{
				item = (MapItem) MapManager.getObject(centerX, centerY - x * 2);
				if (item != null && item.category == 5 && item.kind == 0)
				{
					vl++;
				}
			}
			if (centerY + x * 2 < MapManager.mapSize - 1)
			{
				item = (MapItem) MapManager.getObject(centerX, centerY + x * 2);
				if (item != null && item.category == 5 && item.kind == 0)
				{
					vr++;
				}
			}
		}
		// The +1 counts the tile itself in each run.
		h = hl + hr + 1;
		v = vl + vr + 1;
		if (h >= 4)
			return 2;
		if (v >= 4)
			return 1;
		return 0;
	}

	/**
	 * Vertical thresholds added to tile.screenY in switchTile; the constructor sets limitDown to
	 * three quarters of the tile height and the rest to 0.
	 */
	private int	limitUp;
	private int	limitDown;
	private int	limitLower;
	private int	limitUpper;
	int			lastDirection;

}
