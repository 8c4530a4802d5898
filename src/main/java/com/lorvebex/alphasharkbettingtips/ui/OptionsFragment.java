/*
 * Options screen with three two-way choices. Notifications are held by NotificationHandler. The
 * ads choice is the string "npa", where "0" means yes and "1" means no. Sort order is "hour" or
 * "trust". Each click saves its choice, posts MenuCheckChangeEvent and SortChangeEvent, and
 * redraws the radio images. When simple is true, the notifications row is shown and Continue
 * becomes SAVE, which only goes back. Otherwise the screen acts as the first-run step: it resets
 * npa to "0" and hides notifications. Its Continue then stores the consent flag, removes
 * FRAGMENT_TERMS and adds MainMenu.
 */
package com.lorvebex.alphasharkbettingtips.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvebex.alphasharkbettingtips.MainMenu;
import com.lorvebex.alphasharkbettingtips.R;
import com.lorvebex.alphasharkbettingtips.events.MenuCheckChangeEvent;
import com.lorvebex.alphasharkbettingtips.events.SortChangeEvent;
import com.lorvebex.alphasharkbettingtips.events.TermsCheckChangeEvent;
import com.lorvebex.sdk.helpers.NotificationHandler;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionsFragment extends BaseFragment {

    View parent_notifications, parent_notif_no, parent_notif_yes, parent_ads_no, parent_ads_yes, parent_sort_hour, parent_sort_trust;
    ImageView img_notif_no, img_notif_yes, img_ads_no, img_ads_yes, img_sort_hour, img_sort_trust;

    /**
     * Read once in initActions, so it must be set before the fragment's activity is created.
     */
    public boolean simple = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.z_sy_fragment_options_b, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActions();
    }

    private void initActions() {
        parent_notifications = rootView.findViewById(R.id.parent_notifications);
        parent_notif_no = rootView.findViewById(R.id.parent_notif_no);
        parent_notif_yes = rootView.findViewById(R.id.parent_notif_yes);
        parent_ads_no = rootView.findViewById(R.id.parent_ads_no);
        parent_ads_yes = rootView.findViewById(R.id.parent_ads_yes);
        parent_sort_hour = rootView.findViewById(R.id.parent_sort_hour);
        parent_sort_trust = rootView.findViewById(R.id.parent_sort_trust);
        img_notif_no = rootView.findViewById(R.id.img_notif_no);
        img_notif_yes = rootView.findViewById(R.id.img_notif_yes);
        img_ads_no = rootView.findViewById(R.id.img_ads_no);
        img_ads_yes = rootView.findViewById(R.id.img_ads_yes);
        img_sort_hour = rootView.findViewById(R.id.img_sort_hour);
        img_sort_trust = rootView.findViewById(R.id.img_sort_trust);

        // Initialized before the click handlers and refreshInterface read its state.
        NotificationHandler.init(getBaseActivity());

        parent_notif_yes.setOnClickListener(v -> {
            NotificationHandler.setNotificationsEnabled(true);
            // The local flag is set first, then the remote refresh is sent with the same value.
            NotificationHandler.refreshNotificationsRemote(true);
            sendGlobalChangeEvent();
            refreshInterface();
        });
        parent_notif_no.setOnClickListener(v -> {
            NotificationHandler.setNotificationsEnabled(false);
            NotificationHandler.refreshNotificationsRemote(false);
            sendGlobalChangeEvent();

            refreshInterface();
        });
        parent_ads_yes.setOnClickListener(v -> {
            GlobalSingleton.setStringPersistant("0", "npa", GlobalSingleton.getInstance().getActivity());
            sendGlobalChangeEvent();
            refreshInterface();
        });
        parent_ads_no.setOnClickListener(v -> {
            GlobalSingleton.setStringPersistant("1", "npa", GlobalSingleton.getInstance().getActivity());
            sendGlobalChangeEvent();
            refreshInterface();
        });

        parent_sort_hour.setOnClickListener(v -> {
            // Any stored value other than "hour" shows the trust option as selected.
            GlobalSingleton.setStringPersistant("hour", "sort", GlobalSingleton.getInstance().getActivity());
            sendGlobalChangeEvent();
            refreshInterface();
        });

        parent_sort_trust.setOnClickListener(v -> {
            GlobalSingleton.setStringPersistant("trust", "sort", GlobalSingleton.getInstance().getActivity());
            sendGlobalChangeEvent();
            refreshInterface();
        });

        if (simple) {
            parent_notifications.setVisibility(View.VISIBLE);
            TextView tx_continue = rootView.findViewById(R.id.bt_continue);
            tx_continue.setText("SAVE");
            // SAVE only goes back, because every choice was already saved when it was clicked.
            tx_continue.setOnClickListener(view -> GlobalSingleton.getInstance().getActivity().onBackPressed());
        } else {
            // In first-run mode, the ads choice is reset to "0" each time the screen is set up.
            GlobalSingleton.setStringPersistant("0", "npa", GlobalSingleton.getInstance().getActivity());
            parent_notifications.setVisibility(View.GONE);

            rootView.findViewById(R.id.bt_continue).setOnClickListener(v -> {
                // Same key as in ConsentFragment: "consent" plus the package name, set to 1.
                GlobalSingleton.setIntPersistant(1, "consent" + GlobalSingleton.getInstance().getActivity().getPackageName(), GlobalSingleton.getInstance().getActivity());

                // The terms fragment is removed before MainMenu is added under the tag "F_MENU".
                clearFragmentByTag("FRAGMENT_TERMS");

                addFragmentWithTag(new MainMenu(), "F_MENU", GlobalSingleton.getInstance().getActivity());
            });
        }
        // Runs after the branch, so a reset of npa is already reflected on screen.
        refreshInterface();
    }

    private void refreshInterface() {
        // Each group draws round_black on the selected option and clears the other image.
        if (NotificationHandler.getNotificationsEnabled()) {
            img_notif_yes.setImageResource(R.drawable.round_black);
            img_notif_no.setImageDrawable(null);
        } else {
            img_notif_yes.setImageDrawable(null);
            img_notif_no.setImageResource(R.drawable.round_black);
        }

        // A missing npa reads as "0", so yes shows as selected.
        if ("0".equalsIgnoreCase(GlobalSingleton.getStringPersistant("npa", GlobalSingleton.getInstance().getActivity(), "0"))) {
            img_ads_yes.setImageResource(R.drawable.round_black);
            img_ads_no.setImageDrawable(null);
        } else {
            img_ads_yes.setImageDrawable(null);
            img_ads_no.setImageResource(R.drawable.round_black);
        }

        // A missing sort value defaults to "hour".
        if ("hour".equalsIgnoreCase(GlobalSingleton.getStringPersistant("sort", GlobalSingleton.getInstance().getActivity(), "hour"))) {
            img_sort_hour.setImageResource(R.drawable.round_black);
            img_sort_trust.setImageDrawable(null);
        } else {
            img_sort_hour.setImageDrawable(null);
            img_sort_trust.setImageResource(R.drawable.round_black);
        }
    }

    /**
     * Both events are posted on every change, even when only notifications or ads changed.
     */
    private void sendGlobalChangeEvent() {
        EventBus.getDefault().post(new MenuCheckChangeEvent());
        EventBus.getDefault().post(new SortChangeEvent());
    }

    /**
     * Redraws on the main thread whenever a TermsCheckChangeEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TermsCheckChangeEvent event) {
        refreshInterface();
    }

}
