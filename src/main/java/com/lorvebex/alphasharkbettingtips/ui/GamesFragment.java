/*
 * Shows a sorted list of tips, with an optional smart banner above it that slides away when the
 * list scrolls down and back when it scrolls up. Setup runs in a fixed order: title, banner,
 * animations, list. initBanners computes padding_top before initList hands it to GamesAdapter as
 * the first row's spacer. title_txt, banner_id and games are read during setup, so they must be
 * set before the fragment's activity is created.
 */
package com.lorvebex.alphasharkbettingtips.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvebex.alphasharkbettingtips.R;
import com.lorvebex.sdk.helpers.AppUtils;
import com.lorvebex.sdk.helpers.smartbanners.SmartBannerView;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.storage.Tip;
import com.lorvebex.sdk.ui.ObsevableListView;
import com.lorvebex.sdk.ui.base.BaseFragment;

import java.util.ArrayList;

public class GamesFragment extends BaseFragment {

    /**
     * A null title shows as empty text.
     */
    public String title_txt = "";
    /**
     * Key looked up in GlobalSingleton.smartBannersMap.
     */
    public int banner_id;

    SmartBannerView banner;

    ObsevableListView list;

    /**
     * Stays 0 when there is no banner or the calculation throws, so row 0 then gets no spacer.
     */
    int padding_top = 0;
    Animation animDown, animUp;
    /**
     * True while the banner is slid away; hide and show flip it.
     */
    public boolean isHidden = false;

    public ArrayList<Tip> games;

    public GamesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_games, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        // Must run before initList, because the adapter reads padding_top.
        initBanners();
        initAnimations();
        initList();
    }

    private void initList() {

        // The list view is looked up only once and reused on later calls.
        if (list == null) {
            list = rootView.findViewById(R.id.list);
        }
        list.resetCountObservableFix();

        // games is passed through sortbySports_StartHour first and then through setNoGamesToday.
        ArrayList<Tip> rows = AppUtils.setNoGamesToday(AppUtils.sortbySports_StartHour(games));
        list.setAdapter(new GamesAdapter(padding_top, GlobalSingleton.getInstance().getActivity(), 0, rows));
        // Scrolling up shows the banner and scrolling down hides it.
        list.setListeners(new ObsevableListView.OnScrollStateChanged() {
            @Override
            public void onScrolledUp() {
                show();
            }

            @Override
            public void onScrolledDown() {
                hide();
            }
        });
    }

    private void initTitle() {
        if (rootView == null) {
            return;
        }

        TextView txt_title = rootView.findViewById(R.id.title);
        if (txt_title == null) {
            return;
        }
        if (title_txt != null) {
            txt_title.setText(title_txt);
        } else {
            txt_title.setText("");
        }

    }

    private void initBanners() {
        if (rootView == null) {
            return;
        }

        // With no banner map, banner stays null, and hide and show do nothing.
        if (GlobalSingleton.smartBannersMap == null) {
            return;
        }

        RelativeLayout cont_banner = rootView.findViewById(R.id.cont_banner);
        if (cont_banner == null) {
            return;
        }

        // The banner settings come from the map entry for banner_id and are built into
        // cont_banner.
        banner = SmartBannerView.buildBannerWithSettings(GlobalSingleton.getInstance().getActivity(), GlobalSingleton.smartBannersMap.get(banner_id), cont_banner);


        // A NullPointerException during the calculation falls back to no top padding.
        try {
            padding_top = AppUtils.calculateListPaddingTop_PX_BasedOnBannerRatioMargins_DP(banner, GlobalSingleton.getInstance().getActivity());
        } catch (NullPointerException ex) {
            padding_top = 0;
        }
    }

    private void initAnimations() {
        // animDown makes the banner visible when it starts, and animUp sets it GONE when it ends.
        animDown = AnimationUtils.loadAnimation(GlobalSingleton.getInstance().getActivity(), R.anim.go_down);
        animUp = AnimationUtils.loadAnimation(GlobalSingleton.getInstance().getActivity(), R.anim.go_up);

        animDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                banner.getView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE only at the end of the upward slide keeps the banner out of view
                // once the animation has finished.
                banner.getView().setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * isHidden stops repeated scroll callbacks from restarting the same animation. clearAnimation
     * first cancels an opposite one still running. Without a banner, scrolling moves nothing.
     */
    public void hide() {
        if (!isHidden && banner != null) {
            banner.getView().clearAnimation();
            banner.getView().startAnimation(animUp);
            isHidden = true;
        }

    }

    /**
     * Mirror of hide: it acts only when the banner is hidden and exists.
     */
    public void show() {
        if (isHidden && banner != null) {
            banner.getView().clearAnimation();
            // A GONE view draws no animation, so the banner is made visible before it slides in.
            banner.getView().setVisibility(View.VISIBLE);
            banner.getView().startAnimation(animDown);
            isHidden = false;
        }
    }

}
