/*
 * Checks how a Tip derives display fields from the raw strings it is built with: score parts, win
 * rate, trust and star bands, sport type and league text, locking by price, and the day shown in
 * the device time zone.
 */
package com.lorvebex.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

public class TipTest {

    /**
     * Every helper tip is for 20-12-2099 01:00, which the day-format test relies on.
     */
    static Tip tip(String league, String odd, String score, String star) {
        return new Tip("A - B", "20-12-2099 01:00", league, "1", odd, score, star, null, false);
    }

    static String scores(Tip tip) {
        return tip.getScoreUpper() + "|" + tip.getScoreLower() + "|" + tip.getScore_1_1() + tip.getScore_1_2() + "|" + tip.getScore_2_1() + tip.getScore_2_2();
    }

    @Test
    public void scoresSplitIntoUpperLowerAndHalves() {
        // "2 - 1 (1 - 0)" splits into upper 2 with 1 and lower 1 with 0; a lone number leaves the
        // lower parts "?", and "?" or null gives "?" everywhere.
        assertEquals("2 (1)|1 (0)|2(1)|1(0)", scores(tip(null, null, "2 - 1 (1 - 0)", null)));
        assertEquals("3|0|3|0", scores(tip(null, null, "3-0", null)));
        assertEquals("?|?|?|?", scores(tip(null, null, "?", null)));
        assertEquals("?|?|?|?", scores(tip(null, null, null, null)));
        assertEquals("3|?|3|?", scores(tip(null, null, "3", null)));
    }

    @Test
    public void winRateIsTheTruncatedPercentOfTheOdd() {
        assertEquals("70%", tip(null, "1.50", null, null).getWinRate());
        // A trailing word after the odd is ignored: "1.50" and "1.50 push" both give 70%.
        assertEquals("70%", tip(null, "1.50 push", null, null).getWinRate());
    }

    @Test
    public void fillDataSetsTrustAndStarFromTheOddBands() {
        // Trust falls as the odd rises: 1.20 gives 5, 1.25 gives 4, 1.40 gives 3, 1.59 gives 2,
        // and 1.60 or above gives 1; star then holds trust as text.
        String[] odds = {"1.20", "1.25", "1.40", "1.59", "1.60", "2.10 Push"};
        int[] trust = {5, 4, 3, 2, 1, 1};
        for (int i = 0; i < odds.length; i++) {
            Tip tip = tip(null, odds[i], null, "3");
            tip.fillData();
            assertEquals(odds[i], trust[i], tip.trust);
            assertEquals(trust[i] + "", tip.star);
        }
        // An odd that can't be parsed leaves trust at the given star, 3.
        Tip unparsable = tip(null, "n/a", null, "3");
        unparsable.fillData();
        assertEquals(3, unparsable.trust);
        assertEquals("3", unparsable.star);
    }

    @Test
    public void sportTypeAndLeagueTextComeFromTheLeague() {
        // The text after " - ", or after the sport word, becomes newLeague; an unknown sport or a
        // null league gives "" and TYPE_UNKNOWN.
        String[] leagues = {"Football - Premier League", "Tenis - ATP", "Basketball - NBA", "hochei NHL", "Curling - Cup", null};
        int[] types = {Tip.TYPE_FOOTBALL, Tip.TYPE_TENNIS, Tip.TYPE_BASKET, Tip.TYPE_HOCKEY, Tip.TYPE_UNKNOWN, Tip.TYPE_UNKNOWN};
        String[] texts = {"Premier League", "ATP", "NBA", "NHL", "", ""};
        for (int i = 0; i < leagues.length; i++) {
            Tip tip = tip(leagues[i], "1.5", null, null);
            tip.fillData();
            assertEquals(leagues[i], types[i], tip.sportType);
            assertEquals(texts[i], tip.newLeague);
        }
    }

    @Test
    public void aPricedTipIsLockedUntilUnlocked() {
        Tip tip = tip(null, "1.5", null, null);
        assertFalse(tip.isObfuscated());
        tip.price = 2;
        tip.setLocked();
        assertTrue(tip.isObfuscated());
        tip.setUnlocked();
        assertFalse(tip.isObfuscated());
    }

    @Test
    public void fillDataFormatsTheDayAsBucharestTimeOnTheDevice() {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Locale.setDefault(Locale.US);
            Tip tip = tip(null, null, null, null);
            tip.fillData();
            // The expected values read the time in a zone ahead of UTC: 01:00 on 20 Dec is 19 Dec
            // in UTC, and timestamp_day, one hour earlier, is that day's start.
            assertEquals("19 Dec", tip.formattedTime);
            assertEquals("0", tip.rate);
            assertEquals(tip.timestamp - 3600000, tip.timestamp_day);
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
