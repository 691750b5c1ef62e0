/*
 * Fetches news or board records from NetworkCenter, turns each PurchaseRecord into a NewsItem for
 * display, and sends likes and comments. load and loadNews share two static lists: each call
 * clears them, fetches fresh records into rawList, then refills newsList and returns that same
 * list object. A list obtained from an earlier call is therefore emptied and refilled by the next
 * load. Network failures are printed, reported through GameState.showNetworkError, and turned into
 * an empty list or a -1 result.
 */
package com.solbelor.citylegends.social.news;

import android.util.Log;

import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.net.model.PurchaseRecord;
import com.solbelor.citylegends.resource.ResourceManager;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.shared.GameState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NewsManager
{
    private static List<PurchaseRecord> rawList;

    private static List<NewsItem> newsList;
    static
    {
        newsList = new ArrayList<NewsItem>();
    }

    /**
     * getMeOnly only changes how copyItem sets author; every record from the board is still added
     * to the result.
     */
    public static List<NewsItem> load(String boardId, boolean getMeOnly)
    {
        // Clearing both lists first means a failed fetch returns an empty list rather than stale
        // entries from the previous call.
        if (rawList != null)
        {
            rawList.clear();
        }
        if (newsList != null)
        {
            newsList.clear();
        }
        try
        {
            rawList = NetworkCenter.getInstance().getRecords(boardId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A network failure shows the network error and yields an empty list, never null.
            GameState.showNetworkError();
            rawList = null;
        }
        if (rawList != null)
        {
            for (int i = 0; i < rawList.size(); i++)
            {
                PurchaseRecord rd = rawList.get(i);
                NewsItem item = new NewsItem();
                copyItem(rd, item, getMeOnly);
                newsList.add(item);
            }
        }

        return newsList;
    }

    /**
     * Same flow as load for the general news feed, always with getMeOnly false, and it also logs
     * failures under the "net" tag.
     */
    public static List<NewsItem> loadNews()
    {
        if (rawList != null)
        {
            rawList.clear();
        }
        if (newsList != null)
        {
            newsList.clear();
        }

        try
        {
            rawList = NetworkCenter.getInstance().getNews();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("net", "getNews error!");
            GameState.showNetworkError();
            rawList = null;
        }
        if (rawList != null)
        {
            for (int i = 0; i < rawList.size(); i++)
            {
                PurchaseRecord rd = rawList.get(i);
                NewsItem item = new NewsItem();
                copyItem(rd, item, false);
                newsList.add(item);
            }
        }

        return newsList;
    }

    /**
     * Returns 1 when the call completes and -1 when it throws; any value NetworkCenter.postLike
     * returns is not used.
     */
    public static long postLike(long newsId)
    {
        long result = 1;

        try
        {
            NetworkCenter.getInstance().postLike(newsId);
            result = 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.showNetworkError();
            result = -1;
        }

        return result;
    }

    /**
     * Passes through the value returned by NetworkCenter.postComment, or -1 after an exception.
     */
    public static long postComment(String boardId, String message)
    {
        long result = 1;

        try
        {
            result = NetworkCenter.getInstance().postComment(boardId, message);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            GameState.showNetworkError();
            result = -1;
        }

        return result;
    }

    private static void copyItem(PurchaseRecord rd, NewsItem item,
            boolean getMeOnly)
    {
        item.newsId = rd.timestamp;
        item.title = rd.label;
        item.sender = rd.link;

        if (getMeOnly)
        {
            // When filtering for the player, entries whose sender equals deviceId show meText
            // as author. A null sender throws here.
            if (item.sender.equals(GameState.deviceId))
            {
                item.author = ResourceManager.meText;
            }
            else
            {
                item.author = rd.code;
            }
        }
        else
        {
            item.author = rd.code;
        }

        // dateText comes from dateMillis through GameHelper.formatRelativeTime.
        item.dateText = GameHelper.formatRelativeTime(rd.dateMillis);
    }

    /**
     * Builds year/month/day with the deprecated Date getters: getYear counts from 1900 and
     * getMonth from 0, hence the two offsets. Month and day are not zero-padded, and the values
     * follow the default time zone.
     */
    public static String formatDate(Date date)
    {
        return new StringBuilder().append(date.getYear() + 1900).append("/")
                .append(date.getMonth() + 1).append("/").append(date.getDate())
                .toString();
    }
}
