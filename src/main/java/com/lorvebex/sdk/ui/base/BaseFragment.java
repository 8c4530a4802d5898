/*
 * Base for the app's fragment screens. It keeps the inflated root view for subclasses and offers
 * helpers to add or remove fragments by tag. It registers the fragment with the default EventBus
 * from onStart to onStop, but only when its class has a public @Subscribe method.
 */
package com.lorvebex.sdk.ui.base;

import android.app.Fragment;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * A screen of a BaseActivity. While started, a screen with @Subscribe methods gets EventBus events.
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void clearFragmentByTag(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        // A tag that the manager does not hold is ignored.
        if (fragment != null)
            getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public void addFragmentWithTag(Fragment fragment, String tag, BaseActivity activity) {
        activity.addFragmentWithTag(fragment, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus.register throws for a class without @Subscribe methods, so plain screens skip
        // registration.
        if (hasSubscribers())
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Screens that were never registered are not unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private boolean hasSubscribers() {
        // getMethods lists public methods only, including inherited ones, which matches EventBus
        // delivering only to public subscribers.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class))
                return true;
        }
        return false;
    }
}
