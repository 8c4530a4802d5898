/*
 * Shows the ads consent screen: a terms page in a WebView plus a yes/no choice saved as the
 * persistent string "npa". The yes row stores "0" and the no row stores "1". Each click saves the
 * choice, posts MenuCheckChangeEvent and redraws the two radio images. Continue stores a
 * per-package consent flag, removes this fragment and calls the listeners callback. Views are
 * looked up in initActions, so refreshInterface only works after it has run.
 */
package com.lorvebex.alphasharkbettingtips.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorvebex.alphasharkbettingtips.R;
import com.lorvebex.alphasharkbettingtips.events.MenuCheckChangeEvent;
import com.lorvebex.alphasharkbettingtips.events.TermsCheckChangeEvent;
import com.lorvebex.sdk.helpers.AdsConsentWrapper;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsentFragment extends BaseFragment {

    View parent_notifications, parent_ads_no, parent_ads_yes;
    ImageView img_ads_no, img_ads_yes;

    /**
     * Callback run when Continue is tapped; the code that creates the fragment must assign it
     * before then.
     */
    public AdsConsentWrapper.AdsConsentWrapperResponse listeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView comes from BaseFragment; every later findViewById goes through it.
        rootView = inflater.inflate(R.layout.z_sy_fragment_consent_b, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActions();
        initTermsText();
    }

    private void initTermsText() {
        WebView webView = rootView.findViewById(R.id.web);
        webView.loadUrl("http://tips.example/static/tc.html");
    }

    private void initActions() {

        // The choice is reset to "0" each time the screen is set up, so the yes option starts
        // selected whatever was stored before.
        GlobalSingleton.setStringPersistant("0", "npa", GlobalSingleton.getInstance().getActivity());


        parent_notifications = rootView.findViewById(R.id.parent_notifications);
        parent_ads_no = rootView.findViewById(R.id.parent_ads_no);
        parent_ads_yes = rootView.findViewById(R.id.parent_ads_yes);
        img_ads_no = rootView.findViewById(R.id.img_ads_no);
        img_ads_yes = rootView.findViewById(R.id.img_ads_yes);

        parent_ads_yes.setOnClickListener(v -> {
            GlobalSingleton.setStringPersistant("0", "npa", GlobalSingleton.getInstance().getActivity());
            // The event is posted before the redraw.
            sendGlobalChangeEvent();
            refreshInterface();
        });
        parent_ads_no.setOnClickListener(v -> {
            GlobalSingleton.setStringPersistant("1", "npa", GlobalSingleton.getInstance().getActivity());
            sendGlobalChangeEvent();
            refreshInterface();
        });

        // Draws the initial selection once all views are bound.
        refreshInterface();

        rootView.findViewById(R.id.bt_exit).setOnClickListener(view -> getActivity().finish());

        rootView.findViewById(R.id.bt_continue).setOnClickListener(v -> {
            // The key is "consent" plus the package name and the value is 1; OptionsFragment
            // writes the same key.
            GlobalSingleton.setIntPersistant(1, "consent" + GlobalSingleton.getInstance().getActivity().getPackageName(), GlobalSingleton.getInstance().getActivity());

            // The fragment is removed by its tag before the callback runs.
            clearFragmentByTag("FRAGMENT_CONSENT");
            listeners.onAdsConsentWasSaved();
        });
    }

    private void refreshInterface() {
        // A missing value reads as "0", so with nothing stored the yes option shows as selected.
        if ("0".equalsIgnoreCase(GlobalSingleton.getStringPersistant("npa", GlobalSingleton.getInstance().getActivity(), "0"))) {
            img_ads_yes.setImageResource(R.drawable.round_black);
            img_ads_no.setImageDrawable(null);
        } else {
            img_ads_yes.setImageDrawable(null);
            img_ads_no.setImageResource(R.drawable.round_black);
        }
    }

    private void sendGlobalChangeEvent() {
        EventBus.getDefault().post(new MenuCheckChangeEvent());
    }

    /**
     * Runs on the main thread, so it can touch the image views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TermsCheckChangeEvent event) {
        refreshInterface();
    }

}
