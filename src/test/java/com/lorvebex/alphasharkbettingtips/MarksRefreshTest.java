/*
 * Checks that the consent and options screens redraw their marks from stored settings when a
 * TermsCheckChangeEvent is posted, not only when tapped. Each step writes a setting directly,
 * posts the event and expects the marks to follow it.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.lorvebex.alphasharkbettingtips.events.TermsCheckChangeEvent;
import com.lorvebex.sdk.singleton.GlobalSingleton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MarksRefreshTest extends AppTestCase {

    @Test
    public void consentAndOptionsReReadTheirMarksOnTermsCheckChange() {
        MainActivity activity = start();
        GlobalSingleton.setStringPersistant("1", "npa", activity);
        // The consent screen is started, so BaseFragment has registered it with EventBus and it
        // receives the post.
        EventBus.getDefault().post(new TermsCheckChangeEvent());
        assertNull(((ImageView) activity.findViewById(R.id.img_ads_yes)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_ads_no)).getDrawable());

        // Two continues pass consent and the first-run options to reach the menu, and then
        // bt_options opens the menu form of the options.
        tap(activity, R.id.bt_continue);
        tap(activity, R.id.bt_continue);
        tap(activity, R.id.bt_options);
        GlobalSingleton.setStringPersistant("trust", "sort", activity);
        EventBus.getDefault().post(new TermsCheckChangeEvent());
        assertNull(((ImageView) activity.findViewById(R.id.img_sort_hour)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_sort_trust)).getDrawable());
    }
}
