/*
 * Shows the menu screen and wires its two buttons. One opens the tips list with the current shared
 * game list and banner 1, and the other opens the options in their menu form. Each one replaces
 * the container's content and is pushed on the back stack, so back returns to the menu.
 */
package com.lorvebex.alphasharkbettingtips;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvebex.alphasharkbettingtips.ui.GamesFragment;
import com.lorvebex.alphasharkbettingtips.ui.OptionsFragment;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.ui.base.BaseFragment;

/**
 * The menu: the tips list and the options, each opened over it on the back stack.
 */
public class MainMenu extends BaseFragment {

    /**
     * The key into the banner map filled by MainActivity.applyTips; the document in TipsListTest
     * defines banner "1".
     */
    static final int TIPS_BANNER_ID = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.bt_tips).setOnClickListener(v -> {
            GamesFragment games = new GamesFragment();
            // The list is read when the button is tapped, so a tips document applied after the
            // menu appeared is still used. In the tests it is null until applyTips has run.
            games.games = GlobalSingleton.games_1;
            games.banner_id = TIPS_BANNER_ID;
            games.title_txt = "Tips";
            open(games);
        });
        rootView.findViewById(R.id.bt_options).setOnClickListener(v -> {
            OptionsFragment options = new OptionsFragment();
            options.simple = true;
            open(options);
        });
    }

    private void open(Fragment fragment) {
        // addToBackStack lets BaseActivity.onBackPressed pop back to the menu; without it, back
        // would leave the app.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
