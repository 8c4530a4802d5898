/*
 * Checks the menu form of the options. The notifications row shows, with yes selected on a fresh
 * install. Switching subscribes or unsubscribes the tips topic in PushService and stores the
 * choice, and a later start shows the stored choice. Continue returns to the menu, from which back
 * closes the app.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.lorvebex.sdk.helpers.NotificationHandler;

import org.junit.Test;

import pushstandin.PushService;

public class NotificationsTest extends AppTestCase {

    @Test
    public void menuOptionsSwitchNotificationsKeepTheChoiceAndSaveGoesBack() {
        // With consent stored, start opens the menu directly.
        storeConsent();
        MainActivity activity = start();
        tap(activity, R.id.bt_options);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent_notifications).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_notif_yes)).getDrawable());

        tap(activity, R.id.parent_notif_yes);
        assertTrue(PushService.topics.contains(NotificationHandler.TOPIC));
        tap(activity, R.id.parent_notif_no);
        // The choice is stored as "0", so getNotificationsEnabled reads false.
        assertFalse(NotificationHandler.getNotificationsEnabled());
        assertTrue(PushService.topics.isEmpty());

        MainActivity later = start();
        tap(later, R.id.bt_options);
        assertNull(((ImageView) later.findViewById(R.id.img_notif_yes)).getDrawable());
        assertNotNull(((ImageView) later.findViewById(R.id.img_notif_no)).getDrawable());

        tap(later, R.id.bt_continue);
        // After continue pops the options off the back stack, their views are gone from the tree
        // and the menu's are back.
        assertNull(later.findViewById(R.id.parent_notifications));
        assertNotNull(later.findViewById(R.id.bt_tips));
        // With the options popped, the back stack is empty, so BaseActivity.onBackPressed falls
        // through and finishes the activity.
        later.onBackPressed();
        assertTrue(later.isFinishing());
    }
}
