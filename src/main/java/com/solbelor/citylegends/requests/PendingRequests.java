package com.solbelor.citylegends.requests;

import com.solbelor.citylegends.build.ConstructionQueue;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.shared.GameState;
import com.solbelor.citylegends.network.NetworkCenter;

import java.util.HashMap;
import java.util.Set;

public final class PendingRequests
{
    /**
     * An existing id is never overwritten, so the first item stored for an id wins.
     */
    public static void add(Long id, PendingRequest item)
    {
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

    /**
     * Entries are dropped only after a successful submit. On failure they stay and can be sent
     * again.
     */
    public static void submitAll()
    {
        final long[] nonces = collectKeys();
        final int result = submitEntries(nonces);
        if (result == 1)
        {
            removeEntries(nonces);
        }
    }

    public static void deleteAll()
    {
        final long[] nonces = collectKeys();
        final int result = deleteEntries(nonces);
        if (result == 1)
        {
            removeEntries(nonces);
        }
    }

    /**
     * The whole map is cleared, not just the given ids. The gift button is hidden only when no gifts remain.
     */
    private static void removeEntries(long[] nonces)
    {
        for (int i = 0; i < nonces.length; i++)
        {
            final long nonce = nonces[i];
            PendingRequest pr = get(nonce);
            // Removal matches by requestId through PendingRequest.equals.
            GameState.gifts.remove(pr);
        }
        pending.clear();

        if (GameState.gifts.size() == 0)
        {
            GameState.buildButtonVisible = false;
        }
    }

    /**
     * Buildings are queued only after the network call returns without throwing. Ids must still be
     * in the map when this runs.
     */
    private static int submitEntries(long[] nonces)
    {
        try
        {
            NetworkCenter.getInstance().submitRequests(nonces);
            for (long nonce : nonces)
            {
                PendingRequest pr = pending.get(Long.valueOf(nonce));
                ConstructionQueue.enqueue(
                        BuildingFactory.createBuildingOfKind(pr.icon.typeId, pr.icon.level), pr.description);
            }
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    private static int deleteEntries(long[] nonces)
    {
        try
        {
            NetworkCenter.getInstance().deleteRequests(nonces);
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.notifyNetworkError();
            return -1;
        }
    }

    /**
     * The keys are copied into an array, so the later loops do not iterate the map itself.
     */
    private static long[] collectKeys()
    {
        final long[] nonces = new long[pending.size()];
        final Set<Long> keySet = pending.keySet();
        int i = 0;
        for (Long key : keySet)
        {
            nonces[i++] = key;
        }
        return nonces;
    }

    /**
     * Unlike the other accessors, this one has no null check on the map.
     */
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
