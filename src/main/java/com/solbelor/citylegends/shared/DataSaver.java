package com.solbelor.citylegends.shared;

import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.net.model.BuildingStatus;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.ui.NetworkSyncHelper;
import com.solbelor.engine.map.MapManager;
import com.solbelor.engine.map.TileVisitor;
import com.solbelor.engine.map.items.base.MapItem;

/**
 * The current quest and its progress: the number of buildings of category type (and kind
 * pieceType, or any kind when it is negative) standing on the map, never less than the progress
 * already reached.
 */
public final class DataSaver
{
	public static BuildingStatus currentTask = null;
	public static int progress = 0;

	public static boolean isTaskComplete()
	{
		return currentTask != null && progress >= currentTask.target;
	}

	/**
	 * Asks the server for the next quest; done tells it the current one was completed. Null on a
	 * failure.
	 */
	public static BuildingStatus fetchTask(boolean done)
	{
		try
		{
			return NetworkCenter.getInstance().fetchTask(done);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static void setTask(BuildingStatus task)
	{
		restore(task);
		if (NetworkSyncHelper.taskDialog != null)
		{
			NetworkSyncHelper.taskDialog.showNewGoal();
		}
	}

	public static void restore(BuildingStatus task)
	{
		currentTask = task;
		progress = 0;
		if (task != null)
		{
			progress = Math.max(task.pieceCountNow, GameDatabase.getTaskCount(task.id));
		}
	}

	public static void update()
	{
		if (currentTask == null)
		{
			return;
		}
		final int[] count = { 0 };
		final int category = currentTask.type;
		final int kind = currentTask.pieceType;
		MapManager.forEachTile(new TileVisitor()
		{
			@Override
			public void visit(MapItem item)
			{
				if (item.category == category && (kind < 0 || item.kind == kind))
				{
					count[0]++;
				}
			}
		});
		if (count[0] > progress)
		{
			progress = count[0];
		}
	}

	public static void save()
	{
		if (currentTask == null)
		{
			return;
		}
		boolean wasComplete = isTaskComplete();
		update();
		GameDatabase.saveTask(currentTask.id, progress);
		if (!wasComplete && isTaskComplete() && NetworkSyncHelper.taskDialog != null)
		{
			NetworkSyncHelper.taskDialog.showGoalFinished();
		}
	}

	public static void saveStats()
	{
		save();
	}

	public static void saveGame()
	{
		save();
	}
}
