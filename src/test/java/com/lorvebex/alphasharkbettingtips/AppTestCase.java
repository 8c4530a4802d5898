/*
 * Shared setup for the app's Robolectric tests. Before each test it clears the static
 * GlobalSingleton fields and the subscribed push topics. It also offers helpers to store consent,
 * launch MainActivity and tap views, and each helper drains the main looper so that fragment
 * commits and posted callbacks have run before the assertions.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvebex.sdk.singleton.GlobalSingleton;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does; each test begins with a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshInstall() {
        // These static fields outlive a single test, so they are cleared by hand.
        GlobalSingleton.prefs = null;
        GlobalSingleton.games_1 = null;
        GlobalSingleton.smartBannersMap = null;
        // Clearing the topics means subscription assertions see only this test's calls.
        pushstandin.PushService.topics.clear();
    }

    static void storeConsent() {
        // Uses the same key that MainActivity checks, so the next start goes straight to the menu.
        GlobalSingleton.setIntPersistant(1, "consent" + RuntimeEnvironment.getApplication().getPackageName(), RuntimeEnvironment.getApplication());
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start does not wait for tipsLoader; tests that need tips call applyTips themselves.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
