/*
 * Keeps one shared list of countdown timers and advances each of them with the time passed to
 * update; timers flagged as paused are removed instead. Every method locks the class, so an add
 * from another thread cannot disturb an update pass.
 */
package com.solbelor.citylegends.task;

import com.solbelor.citylegends.task.sync.CountdownTimer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The production timers of the buildings; a paused timer is dropped on the next update.
 */
public final class TaskClock
{
    private static final ArrayList<CountdownTimer> timers = new ArrayList<CountdownTimer>();

    public static synchronized void add(CountdownTimer timer)
    {
        timers.add(timer);
    }

    public static synchronized void update(final long now)
    {
        Iterator<CountdownTimer> it = timers.iterator();
        while (it.hasNext())
        {
            CountdownTimer timer = it.next();
            if (timer.paused)
            {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                it.remove();
            }
            else
            {
                timer.update(now);
            }
        }
    }

    public static synchronized void reset()
    {
        timers.clear();
    }
}
