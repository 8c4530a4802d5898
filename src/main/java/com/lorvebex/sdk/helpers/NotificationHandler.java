package com.lorvebex.sdk.helpers;

import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.ui.base.BaseActivity;

import pushstandin.PushService;

/**
 * The tips notifications: the user's choice is stored on the device (a fresh install reads
 * enabled) and the push service is asked to subscribe or unsubscribe this device.
 */
public class NotificationHandler {

    public static final String TOPIC = "tips";
    static BaseActivity activity;

    public static void init(BaseActivity activity) {
        NotificationHandler.activity = activity;
    }

    public static void setNotificationsEnabled(boolean enabled) {
        GlobalSingleton.setStringPersistant(enabled ? "1" : "0", "notifications", activity);
    }

    public static boolean getNotificationsEnabled() {
        return "1".equals(GlobalSingleton.getStringPersistant("notifications", activity, "1"));
    }

    public static void refreshNotificationsRemote(boolean enabled) {
        if (enabled)
            PushService.subscribe(TOPIC);
        else
            PushService.unsubscribe(TOPIC);
    }
}
