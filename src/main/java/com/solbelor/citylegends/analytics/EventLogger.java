/*
 * Sends analytics events to Flurry, each named by joining the shared game prefix, a category
 * prefix and a number such as a level, type, cost or task id. Building events are the one stateful
 * case: callers first set the public buildingLevel and buildingCount fields, then call
 * logBuilding, which sends the event and resets both fields.
 */
package com.solbelor.citylegends.analytics;

import com.flurry.android.FlurryAgent;

public final class EventLogger
{
    public static void logLevel(int level)
    {
        FlurryAgent.onEvent(gamePrefix + levelPrefix + level);
    }

    /**
     * Resets both fields whether or not an event was sent, so counts never carry over into the
     * next call.
     */
    public static void logBuilding()
    {
        // Sends only for a level of at least 100 with at least one building: level 102 with count
        // 3 sends CITY_LEGENDS_BUILDING_102_3.
        if (buildingLevel > 99 && buildingCount > 0)
        {
            FlurryAgent.onEvent(gamePrefix + buildingPrefix + buildingLevel + "_" + buildingCount);
        }
        // clear
        buildingLevel = 0;
        buildingCount = 0;
    }

    public static int buildingLevel = 0;

    public static int buildingCount = 0;

    public static void logProduct(int type)
    {
        FlurryAgent.onEvent(gamePrefix + productPrefix + type);
    }

    public static void logSellItNow()
    {
        FlurryAgent.onEvent(gamePrefix + sellItNowKey);
    }

    public static void logBuyCoin(int cost)
    {
        FlurryAgent.onEvent(gamePrefix + buyCoinPrefix + cost);
    }

    public static void logBuyGems(int cost)
    {
        FlurryAgent.onEvent(gamePrefix + buyGemsPrefix + cost);
    }

    public static void logTask(int taskId)
    {
        FlurryAgent.onEvent(gamePrefix + taskPrefix + taskId);
    }

    /**
     * Every event name starts with this prefix.
     */
    private static String gamePrefix = "CITY_LEGENDS_";

    private static String levelPrefix = "LEVEL_";

    private static String buildingPrefix = "BUILDING_";

    private static String productPrefix = "PRODUCT_";

    private static String sellItNowKey = "SELL_IT_NOW";

    private static String buyCoinPrefix = "BUY_COIN_";

    private static String buyGemsPrefix = "BUY_GEMS_";

    private static String taskPrefix = "TASK_";
}
