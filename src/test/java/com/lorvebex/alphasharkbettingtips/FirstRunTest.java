/*
 * Checks the first run on a fresh install: the consent screen with its terms page, then continue
 * to the first-run options and on to the menu, and that a later start skips straight to the menu.
 * Two further tests check that the ads choice is stored as npa and mirrored by the marks, that
 * exit closes the app, and that the first-run options hide the notifications section and store the
 * sort choice.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorvebex.sdk.singleton.GlobalSingleton;

import org.junit.Test;

public class FirstRunTest extends AppTestCase {

    @Test
    public void consentThenOptionsThenMenuAndLaterStartsOpenTheMenu() {
        MainActivity activity = start();
        FragmentManager fragments = activity.getFragmentManager();
        assertNotNull(fragments.findFragmentByTag("FRAGMENT_CONSENT"));
        // The consent screen's web view has loaded the terms page.
        assertEquals("http://tips.example/static/tc.html", shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());

        // The first continue stores consent as 1 and, through onAdsConsentWasSaved, replaces the
        // consent screen with the first-run options.
        tap(activity, R.id.bt_continue);
        assertEquals(1, GlobalSingleton.getIntPersistant("consent" + activity.getPackageName(), activity));
        assertNull(fragments.findFragmentByTag("FRAGMENT_CONSENT"));
        assertNotNull(fragments.findFragmentByTag("FRAGMENT_TERMS"));

        // The second continue, now on the options screen, leads to the menu.
        tap(activity, R.id.bt_continue);
        assertNull(fragments.findFragmentByTag("FRAGMENT_TERMS"));
        assertNotNull(fragments.findFragmentByTag("F_MENU"));

        // A second activity in the same test reads the stored consent, so it adds the menu and no
        // consent screen.
        MainActivity later = start();
        assertNotNull(later.getFragmentManager().findFragmentByTag("F_MENU"));
        assertNull(later.getFragmentManager().findFragmentByTag("FRAGMENT_CONSENT"));
    }

    @Test
    public void consentStoresTheAdsChoiceAndExitCloses() {
        MainActivity activity = start();
        ImageView yes = activity.findViewById(R.id.img_ads_yes), no = activity.findViewById(R.id.img_ads_no);
        // Only the selected choice's mark has a drawable, and yes is the default.
        assertNotNull(yes.getDrawable());

        tap(activity, R.id.parent_ads_no);
        // The stored value is a string: "1" for no, and "0" once yes is tapped again below.
        assertEquals("1", GlobalSingleton.getStringPersistant("npa", activity));
        assertNull(yes.getDrawable());
        assertNotNull(no.getDrawable());

        tap(activity, R.id.parent_ads_yes);
        assertEquals("0", GlobalSingleton.getStringPersistant("npa", activity));
        assertNotNull(yes.getDrawable());
        assertNull(no.getDrawable());

        tap(activity, R.id.bt_exit);
        // bt_exit finishes the activity instead of going on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunOptionsStoreTheSortAndHideNotifications() {
        MainActivity activity = start();
        tap(activity, R.id.bt_continue);
        // The first-run form of the options, where simple is false, hides the notifications row.
        assertEquals(View.GONE, activity.findViewById(R.id.parent_notifications).getVisibility());
        ImageView hour = activity.findViewById(R.id.img_sort_hour), trust = activity.findViewById(R.id.img_sort_trust);
        assertNotNull(hour.getDrawable());

        tap(activity, R.id.parent_sort_trust);
        // "trust" is a value that AppUtils' sort treats as not "hour", so the list orders rows by
        // trust.
        assertEquals("trust", GlobalSingleton.getStringPersistant("sort", activity));
        assertNull(hour.getDrawable());
        assertNotNull(trust.getDrawable());
    }
}
