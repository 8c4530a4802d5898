package com.lorvebex.sdk.ui.base;

import android.app.Activity;
import android.app.Fragment;

import com.lorvebex.alphasharkbettingtips.R;

/**
 * The app's activities; its screens are fragments in the layout's "container".
 */
public class BaseActivity extends Activity {

    public void addFragmentWithTag(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().add(R.id.container, fragment, tag).commit();
    }

    /**
     * Back returns to the screen under the top one, and leaves the app from the first screen. Android
     * does this already; written out so that hosts that only finish on back (Robolectric) do it too.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate())
            super.onBackPressed();
    }
}
