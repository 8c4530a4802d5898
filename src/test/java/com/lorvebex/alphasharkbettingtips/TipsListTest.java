/*
 * Checks the tips list built from a document handed straight to MainActivity.applyTips. It covers
 * the row order by day, sport and hour or trust below the no-games row, star visibility on
 * recycled rows, banner sizing and hiding on scroll, and the rate prompt on the rate_3 row. Every
 * test tip is dated in 2099, never today, so the no-games row is always added at the top.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorvebex.sdk.helpers.AppUtils;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.storage.Tip;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

public class TipsListTest extends AppTestCase {

    /**
     * Arguments are pasted into the JSON without escaping, so they must not contain quotes.
     */
    static String tip(String time, String league, String odd) {
        return "{\"time\": \"" + time + "\", \"title\": \"A - B\", \"league\": \"" + league + "\", \"odd\": \"" + odd + "\", \"score\": \"?\"}";
    }

    ListView openTips(String tips) {
        // applyTips runs before start, so the shared list and banner map are in place when bt_tips
        // reads them. Banner 1 has ratio 4 and top and bottom margins of 10 and 6 dp.
        MainActivity.applyTips("{\"rate_3\": 1, \"banners\": {\"1\": {\"ratio\": 4, \"margin_top\": 10, \"margin_bottom\": 6}}, \"games_1\": [" + tips + "]}");
        storeConsent();
        MainActivity activity = start();
        tap(activity, R.id.bt_tips);
        return activity.findViewById(R.id.list);
    }

    static String leagueOf(ListView list, int row) {
        return ((Tip) list.getAdapter().getItem(row)).league;
    }

    @Test
    public void rowsGoByDaySportAndHourOrTrustBelowTheNoGamesRow() {
        String tips = tip("21-12-2099 09:00", "Football - B", "1.20") + "," + tip("20-12-2099 18:00", "Tennis - C", "1.70") + ","
                + tip("20-12-2099 20:00", "Football - D", "1.20") + "," + tip("20-12-2099 16:00", "Football - E", "1.50");
        ListView list = openTips(tips);
        // Four tips plus the no-games row for today.
        assertEquals(5, list.getAdapter().getCount());
        // The no-games row is the one without a title, at index 0.
        assertNull(((Tip) list.getAdapter().getItem(0)).title);
        // By hour on 20-12, Football E (16:00) comes before D (20:00). Tennis C follows at 18:00
        // because the sport order puts football first. B is on 21-12 and comes last.
        assertEquals("Football - E", leagueOf(list, 1));
        assertEquals("Football - D", leagueOf(list, 2));
        assertEquals("Tennis - C", leagueOf(list, 3));
        assertEquals("Football - B", leagueOf(list, 4));

        GlobalSingleton.setStringPersistant("trust", "sort", RuntimeEnvironment.getApplication());
        list = openTips(tips);
        // Sorted by trust, D with odd 1.20 now comes before E with odd 1.50, so D carries the
        // higher trust here.
        assertEquals("Football - D", leagueOf(list, 1));
        assertEquals("Football - E", leagueOf(list, 2));

        ArrayList<Tip> today = new ArrayList<>();
        today.add(new Tip("A - B", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()), null, null, null, null, null, null, false));
        // A tip dated now counts as today, so nothing is added and the size stays 1.
        assertEquals(1, AppUtils.setNoGamesToday(today).size());
    }

    @Test
    public void starsShowOnARowRecycledFromOneWithout() {
        ListView list = openTips(tip("20-12-2099 10:00", "Football - A", "-") + "," + tip("20-12-2099 11:00", "Football - B", "1.20"));
        // Row 1, with odd "-", hides its first star. The same view is then recycled for row 2,
        // with odd 1.20, and must show the star again.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.s1).getVisibility());
        row = list.getAdapter().getView(2, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.s1).getVisibility());
    }

    @Test
    public void bannerClearsTheFirstRowAndSlidesAwayOnScrollingDown() {
        StringBuilder tips = new StringBuilder(tip("20-12-2099 10:00", "Football - A", "1.30"));
        // Thirteen tips, from 10:00 to 22:00, make the list long enough to scroll.
        for (int hour = 11; hour < 23; hour++)
            tips.append(",").append(tip("20-12-2099 " + hour + ":00", "Football - A", "1.30"));
        ListView list = openTips(tips.toString());
        View banner = ((ViewGroup) list.getRootView().findViewById(R.id.cont_banner)).getChildAt(0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        // The first row's top padding equals the banner's height plus its margins, matching
        // AppUtils.calculateListPaddingTop_PX_BasedOnBannerRatioMargins_DP, so the banner does not
        // cover the first row.
        assertEquals(params.height + params.topMargin + params.bottomMargin, list.getChildAt(0).findViewById(R.id.padding_top).getHeight());

        // Robolectric is not in touch mode, so the list scrolls as a key press would, by selection.
        list.setSelection(5);
        // A second of looper time lets any timed hiding finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
        // Moving the selection back up to row 2 counts as scrolling up, which shows the banner
        // again.
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void ratePromptOnTheRate3RowUntilRated() {
        ListView list = openTips(tip("20-12-2099 10:00", "Football - A", "1.30") + "," + tip("21-12-2099 10:00", "Football - B", "1.30"));
        // With rate_3 at 1, the prompt shows on the first tip row at index 1 and not on row 2.
        View rate = list.getChildAt(1).findViewById(R.id.rateView);
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.rateView).getVisibility());
        assertEquals(View.VISIBLE, rate.getVisibility());
        // Closing hides the prompt without marking the app as rated.
        rate.findViewById(R.id.closeRate).performClick();
        assertEquals(View.GONE, rate.getVisibility());
        assertFalse(AppUtils.getDidRate(list.getContext()));

        // A fresh view for row 1 shows the prompt again because no rating was stored.
        rate = list.getAdapter().getView(1, null, list).findViewById(R.id.rateView);
        rate.performClick();
        assertTrue(AppUtils.getDidRate(list.getContext()));
        // The tap stores did_rate and starts the store intent built by AppUtils.rateUs.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + list.getContext().getPackageName(), store.getDataString());
        assertEquals(View.VISIBLE, rate.getVisibility());
        // The prompt stays visible right after the tap and is hidden within five seconds of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, rate.getVisibility());
    }
}
