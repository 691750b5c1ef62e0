/*
 * A collector building that runs at most one collection item at a time. startCollection or
 * restoreCollection fill the collection and set state 91. collect and abandonCollection report to
 * NetworkCenter, clear the collection and return to state 90. The state picks the sprite in
 * drawSprite and drawFront and, in view mode 1, the status icon over the building.
 */
package com.solbelor.citylegends.building;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.shared.PlayerStats;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.resource.BuildingSprites;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.task.TaskManager;
import com.solbelor.citylegends.task.sync.NetworkSyncTask;
import com.solbelor.citylegends.x.timerbar.TimedBarListener;
import com.solbelor.glengine.graphics.canvas.GLCanvas;

public final class CollectorBuilding extends SimpleEntity
{
	// 90 idle, 91 state with primary task, 92 with secondary task
	public int state;

	/**
	 * Null while idle; isCollectable and the state-91 drawing paths read it, so they need it set.
	 */
	private BuildingData collection;

	/**
	 * Set by startCollection, or by restoreBuildings through setTask.
	 */
	private NetworkSyncTask task;

	public CollectorBuilding()
	{
		state = 90;
		collection = null;
		task = null;
	}

	public final void setTask(NetworkSyncTask task)
	{
		this.task = task;
	}

	public final void cancelTask()
	{
		// Needs a task to have been set first.
		task.cancel();
	}

	public final void startCollection(BuildingData data)
	{
		// A second start while a collection runs is ignored.
		if (collection == null)
		{
			// Coins are checked but not deducted here; for example, 40 coins against a cost of 50
			// leave the building idle.
			if (PlayerStats.coins - data.coinCost >= 0)
			{
				state = 91;
				collection = data;
				// The item records the tile of this building.
				data.posX = tileX;
				data.posY = tileY;

				SoundPlayer.playSound(SoundPlayer.factoryBeginSound);

				// The returned task is kept for cancelTask.
				task = TaskManager.startCollectTask(data);
			}
		}
	}

	public final void restoreCollection(BuildingData data)
	{
		// Unlike startCollection, this skips the coin check, the sound and the task; the caller
		// attaches a task separately.
		collection = data;
		state = 91;
	}

	public final BuildingData getCollection()
	{
		return collection;
	}

	public final void collect()
	{
		// Income is taken before the field is cleared below.
		GameHelper.incomeOf(collection);
		SoundPlayer.playSound(SoundPlayer.factorySellSound);

		// A network failure is printed and ignored, and the local collection still clears.
		try
		{
			NetworkCenter.getInstance().sellItem(collection.uuid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		collection = null;
		state = 90;
	}

	public final void abandonCollection()
	{
		// A 1000 ms bubble timer holds status 0 while it runs and sets status 1 when it finishes.
		bubble.reset(1000L,
				new TimedBarListener()
				{

					@Override
					public void onStart()
					{
						status = 0;
					}

					@Override
					public void onFinish()
					{
						status = 1;
					}
				});

		bubble.start();

		try
		{
			// Needs a collection, because its uuid is read before the field is cleared.
			NetworkCenter.getInstance().cancelItem(collection.uuid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		state = 90;
		collection = null;
	}

	public final boolean isCollectable()
	{
		// Needs a collection; its state 1 marks it as ready.
		return collection.state == 1;
	}

	@Override
	protected final void drawBody(GLCanvas canvas)
	{
		// Icons appear only in view mode 1, offset by (100, 16) from the screen position. In state 91
		// the icon shows only once the collection is ready.
		if (GameState.viewMode == 1)
		{
			switch (state)
			{
			case 90:
				GameHelper
						.drawAt(canvas, ResourceManager.statusIdle,
								100 + screenX,
								16 + screenY, 0.0f, 0.0f);
				break;
			case 91:
				if (collection.state == 1)
				{
					GameHelper.drawAt(canvas, ResourceManager.statusComplete,
							100 + screenX, 16 + screenY, 0.0f, 0.0f);
				}
				break;
			case 92:
				GameHelper.drawAt(canvas, ResourceManager.statusExceed, 100
						+ screenX, 16 + screenY, 0.0f, 0.0f);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected final void drawSprite(GLCanvas canvas)
	{
		// The state picks the sprite; any value other than 90, 91 or 92 draws nothing.
		switch (state)
		{
		case 90:
			canvas.drawImage(BuildingSprites.market,
					screenX, screenY, null);
			break;
		case 91:
			canvas.drawImage(BuildingSprites.marketPrimary,
					screenX, screenY, null);
			break;
		case 92:
			canvas.drawImage(BuildingSprites.marketSecondary,
					screenX, screenY,
					null);
			break;
		default:
			break;

		}
	}

	@Override
	public final void drawFront(GLCanvas canvas)
	{
		// Draws the same sprites and icons as drawSprite and drawBody, but with the grayBar tint.
		switch (state)
		{
		case 90:
			canvas.drawImage(BuildingSprites.market,
					screenX, screenY,
					ResourceManager.grayBar);
			break;
		case 91:
			canvas.drawImage(BuildingSprites.marketPrimary,
					screenX, screenY,
					ResourceManager.grayBar);
			break;
		case 92:
			canvas.drawImage(BuildingSprites.marketSecondary,
					screenX, screenY,
					ResourceManager.grayBar);
			break;
		default:
			break;
		}

		if (GameState.viewMode == 1)
		{
			switch (state)
			{
			case 90:
				GameHelper.drawTinted(canvas,
						ResourceManager.statusIdle, screenX + 100,
						screenY + 16, ResourceManager.grayBar);
				break;
			case 91:
				if (collection.state == 1)
				{
					GameHelper.drawTinted(canvas,
							ResourceManager.statusComplete, screenX + 100, screenY + 16,
							ResourceManager.grayBar);
				}
				break;
			case 92:
				GameHelper.drawTinted(canvas,
						ResourceManager.statusExceed, screenX + 100, screenY + 16,
						ResourceManager.grayBar);
				break;
			default:
				break;
			}
		}

	}
}
