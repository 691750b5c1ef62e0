/*
 * Holds the running tasks in one static list: init opens the game database and empties the list,
 * the start and resume methods add a NetworkSyncTask, and update advances each task and removes
 * any that reports isDone.
 */
package com.solbelor.citylegends.task;

import android.content.Context;

import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.task.sync.NetworkSyncTask;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The running market products; a finished or cancelled task is dropped on the next update.
 */
public final class TaskManager
{
    private static final ArrayList<Task> tasks = new ArrayList<Task>();

    public static synchronized void init(Context context)
    {
        GameDatabase.open(context);
        tasks.clear();
    }

    public static synchronized void update(final long now)
    {
        Iterator<Task> it = tasks.iterator();
        while (it.hasNext())
        {
            Task task = it.next();
            task.update(now);
            if (task.isDone())
            {
                // A task is removed right after the update that finished it, so it gets no further
                // updates.
                it.remove();
            }
        }
    }

    public static void save()
    {
        // Stores pendingCoins locally; syncOnExit subtracts the same value from the coins it
        // uploads.
        GameDatabase.saveCoins(GameState.pendingCoins);
    }

    public static synchronized NetworkSyncTask startCollectTask(BuildingData data)
    {
        // New tasks start now and pass true; resumed ones keep their saved start time and pass
        // false.
        NetworkSyncTask task = new NetworkSyncTask(System.currentTimeMillis(), data, true);
        tasks.add(task);
        return task;
    }

    public static synchronized NetworkSyncTask resumeCollectTask(final long startTime, BuildingData data)
    {
        NetworkSyncTask task = new NetworkSyncTask(startTime, data, false);
        tasks.add(task);
        return task;
    }
}
