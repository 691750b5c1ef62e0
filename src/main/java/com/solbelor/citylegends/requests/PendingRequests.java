/*
 * Keeps a static map of pending requests keyed by id and settles them in bulk through the network
 * center. submitAll and deleteAll snapshot the current keys and make one network call with them.
 * Only when that call succeeds do they drop the entries from the gift list and clear the map.
 * submitAll also queues a building for each entry. On failure the error is reported and the
 * entries stay in the map.
 */
package com.solbelor.citylegends.requests;

import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.network.NetworkCenter;

import java.util.HashMap;
import java.util.Set;

public final class PendingRequests
{
    public static void add(Long id, PendingRequest item)
    {
        // A duplicate id is ignored, so the first item stored under an id is kept.
        if ((pending != null) && !pending.containsKey(id))
        {
            pending.put(id, item);
        }
    }

    public static void remove(Long id)
    {
        if ((pending != null) && pending.containsKey(id))
        {
            pending.remove(id);
        }
    }

    public static PendingRequest get(Long id)
    {
        return pending != null ? pending.get(id) : null;
    }

    public static void submitAll()
    {
        // The keys are taken once, so the set sent to the server is the same set later removed.
        final long[] ids = collectKeys();
        final int result = submitEntries(ids);
        if (result == 1)
        {
            removeEntries(ids);
        }
    }

    public static void deleteAll()
    {
        final long[] ids = collectKeys();
        final int result = deleteEntries(ids);
        if (result == 1)
        {
            removeEntries(ids);
        }
    }

    /**
     * The whole map is cleared, not just the given ids. The gift button is hidden only when no gifts remain.
     */
    private static void removeEntries(long[] ids)
    {
        for (int i = 0; i < ids.length; i++)
        {
            final long id = ids[i];
            PendingRequest pr = get(id);
            GameState.gifts.remove(pr);
        }
        pending.clear();

        if (GameState.gifts.size() == 0)
        {
            GameState.buildButtonVisible = false;
        }
    }

    private static int submitEntries(long[] ids)
    {
        try
        {
            NetworkCenter.getInstance().submitRequests(ids);
            for (long id : ids)
            {
                // Each entry becomes a new building of its icon's type and level, queued with the
                // entry's description.
                PendingRequest pr = pending.get(Long.valueOf(id));
                ConstructionQueue.enqueue(
                        BuildingFactory.createBuildingOfKind(pr.icon.typeId, pr.icon.level), pr.description);
            }
            // An exception thrown inside the loop also returns -1, so the entries stay even if
            // some buildings were already queued.
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    private static int deleteEntries(long[] ids)
    {
        try
        {
            NetworkCenter.getInstance().deleteRequests(ids);
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    private static long[] collectKeys()
    {
        // An empty map gives an empty array, and the network call is still made with it.
        final long[] ids = new long[pending.size()];
        final Set<Long> keySet = pending.keySet();
        int i = 0;
        for (Long key : keySet)
        {
            ids[i++] = key;
        }
        return ids;
    }

    public static boolean isEmpty()
    {
        return pending.size() == 0;
    }

    public static void clear()
    {
        if (pending != null)
        {
            pending.clear();
        }
    }

    public static HashMap<Long, PendingRequest> pending = new HashMap<Long, PendingRequest>();
}
