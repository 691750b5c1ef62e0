/*
 * Checks that GameDatabase keeps tax start times, liked users, coins and task counts across a
 * close and reopen of its file. reopen reaches the private static database field by reflection,
 * closes it and clears it, so GameDatabase.open must build a new connection instead of reusing the
 * old one.
 */
package com.solbelor.citylegends.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    // closes the database and opens its file again, as a new start of the game does
    private static void reopen() throws Exception {
        Field field = GameDatabase.class.getDeclaredField("database");
        field.setAccessible(true);
        SQLiteDatabase open = (SQLiteDatabase) field.get(null);
        if (open != null) {
            open.close();
        }
        field.set(null, null);
        GameDatabase.open(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedValuesSurviveAReopen() throws Exception {
        reopen();
        GameDatabase.addTaxBuilding("house-1", 1700000000123L);
        // Second writes replace the first ones: the later tax start time and the coins value 85
        // must be what the reopened file returns.
        GameDatabase.updateTaxStartTime("house-1", 1700000999999L);
        GameDatabase.addLikeUser("352961048443490");
        GameDatabase.saveCoins(70);
        GameDatabase.saveCoins(85);
        GameDatabase.saveTask(3, 2);

        reopen();
        assertEquals(1700000999999L, GameDatabase.getTaxStartTime("house-1"));
        // A unitId without a record gives 0.
        assertEquals(0L, GameDatabase.getTaxStartTime("house-2"));
        assertTrue(GameDatabase.hasLikeUser("352961048443490"));
        // An id that was never added reads as absent.
        assertFalse(GameDatabase.hasLikeUser("123456789012345"));
        assertEquals(85, GameDatabase.getCoins());
        assertEquals(2, GameDatabase.getTaskCount(3));
    }
}
