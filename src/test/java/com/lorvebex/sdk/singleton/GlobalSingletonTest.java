/*
 * Checks static helpers in GlobalSingleton in isolation: marking the last tip of the first day,
 * the rate_3 switch, MD5 hex text, decimal rounding, and int, string and long values kept in
 * shared preferences with their defaults.
 */
package com.lorvebex.sdk.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorvebex.sdk.storage.Tip;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GlobalSingletonTest {

    /**
     * Builds one tip per given day, each at 10:00 with the same title and every other field null
     * or false.
     */
    static ArrayList<Tip> tipsOn(String... days) {
        ArrayList<Tip> tips = new ArrayList<>();
        for (String day : days)
            tips.add(new Tip("A - B", day + " 10:00", null, null, null, null, null, null, false));
        return tips;
    }

    @Test
    public void rate3MarksTheLastTipBeforeTheFirstChangeOfDay() {
        // Days 20, 20, 21, 22: the first change of day lies between index 1 and 2, so only index 1
        // becomes "3", and the later change marks nothing.
        ArrayList<Tip> tips = GlobalSingleton.setRate3ForLastGameToday(tipsOn("20-12-2099", "20-12-2099", "21-12-2099", "22-12-2099"));
        assertEquals("3", tips.get(1).rate);
        assertEquals(null, tips.get(2).rate);
        // With no change of day no tip is marked, and empty or null input yields an empty list.
        for (Tip tip : GlobalSingleton.setRate3ForLastGameToday(tipsOn("20-12-2099", "20-12-2099")))
            assertEquals(null, tip.rate);
        assertTrue(GlobalSingleton.setRate3ForLastGameToday(new ArrayList<>()).isEmpty());
        assertTrue(GlobalSingleton.setRate3ForLastGameToday(null).isEmpty());
    }

    @Test
    public void rateCoveringGamesIsOnOnlyForRate3OfOne() throws Exception {
        GlobalSingleton.setRateCoveringGames(new JSONObject("{\"rate_3\": 1}"));
        assertTrue(GlobalSingleton.rateCoveringGamesEnabled());
        GlobalSingleton.setRateCoveringGames(new JSONObject("{\"rate_3\": 2}"));
        assertFalse(GlobalSingleton.rateCoveringGamesEnabled());
        GlobalSingleton.setRateCoveringGames(new JSONObject("{\"rate_3\": 1}"));
        // An object without rate_3 turns the switch off even after it was on, so each call
        // replaces the earlier setting.
        GlobalSingleton.setRateCoveringGames(new JSONObject("{}"));
        assertFalse(GlobalSingleton.rateCoveringGamesEnabled());
    }

    @Test
    public void md5AndPrecision() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", GlobalSingleton.md5("a"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", GlobalSingleton.md5(""));
        // The comparison is exact, and halves round up: 2.25 to one place gives 2.3, and 1.005f to
        // two gives 1.01.
        assertEquals(1.01f, GlobalSingleton.precision(2, 1.005f), 0f);
        assertEquals(2.3f, GlobalSingleton.precision(1, 2.25f), 0f);
    }

    @Test
    public void storedValuesAndTheirFallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // The static prefs field is cleared first, so the reads below start with it unset.
        GlobalSingleton.prefs = null;
        assertEquals(0, GlobalSingleton.getIntPersistant("n", context));
        assertEquals("", GlobalSingleton.getStringPersistant("s", context));
        assertEquals("hour", GlobalSingleton.getStringPersistant("s", context, "hour"));
        assertEquals(0, GlobalSingleton.getLongPersistent("l", context));
        GlobalSingleton.setIntPersistant(7, "n", context);
        GlobalSingleton.setStringPersistant("trust", "s", context);
        // 1L << 40 needs more than 32 bits, so a value stored or read as an int would fail the
        // check below.
        GlobalSingleton.setLongPersistant(1L << 40, "l", context);
        assertEquals(7, GlobalSingleton.getIntPersistant("n", context));
        assertEquals("trust", GlobalSingleton.getStringPersistant("s", context, "hour"));
        assertEquals(1L << 40, GlobalSingleton.getLongPersistent("l", context));
    }
}
