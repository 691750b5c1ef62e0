/*
 * Checks three GameHelper and BitmapUtil rules: two sales raise the city level once XP crosses a
 * threshold, rounding under a German locale, and a null bitmap reported through a callback.
 */
package com.solbelor.citylegends.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solbelor.citylegends.items.BuildingData;
import com.solbelor.citylegends.shared.PlayerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
    @Test
    public void xpPastTheNextThresholdRaisesTheCityLevel() {
        BuildingData sold = new BuildingData(); // item 0: 60 coins and 2 XP a sale
        PlayerStats.cityLevel = 0;
        PlayerStats.xp = 27;
        PlayerStats.coins = 0;

        // The first sale takes XP from 27 to 29, which is still below 30, so the level stays 0.
        GameHelper.incomeOf(sold);
        assertEquals(0, PlayerStats.cityLevel); // 29 of the 30 XP of level 2
        // The second sale brings XP to 31, which passes 30, so the level becomes 1, and the two
        // sales give 2 * 60 = 120 coins.
        GameHelper.incomeOf(sold);
        assertEquals(1, PlayerStats.cityLevel);
        assertEquals(31, PlayerStats.xp);
        assertEquals(120, PlayerStats.coins);
    }

    @Test
    @Config(qualifiers = "de")
    public void aDiscountRoundsToOneDecimalWhereTheDecimalSeparatorIsAComma() {
        // The "de" qualifier selects a locale that writes decimals with a comma; rounding 0.84
        // must still give 0.8.
        assertEquals(0.8, GameHelper.roundToOneDecimal(0.84), 0);
    }

    @Test
    public void aMissingBitmapToScaleIsReported() {
        String[] reported = new String[1];
        // The one-element array lets the lambda store the callback's message so it can be read
        // after the call.
        assertNull(BitmapUtil.scaleBitmapWithCallback(null, message -> reported[0] = message));
        assertEquals("null", reported[0]);
    }
}
