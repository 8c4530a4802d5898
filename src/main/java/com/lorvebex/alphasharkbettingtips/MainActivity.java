/*
 * Starts the app: it sets up the shared GlobalSingleton state, begins fetching the tips document
 * on a background thread, and adds either the consent screen or the menu depending on a stored
 * consent flag. When the consent screen reports that the choice was saved, the options screen is
 * added in its first-run form. The fetched body is passed back to the main thread, where applyTips
 * parses it and replaces the shared banner map and game list that the menu's tips button reads
 * later.
 */
package com.lorvebex.alphasharkbettingtips;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.reflect.TypeToken;
import com.lorvebex.alphasharkbettingtips.ui.ConsentFragment;
import com.lorvebex.alphasharkbettingtips.ui.OptionsFragment;
import com.lorvebex.sdk.helpers.AdsConsentWrapper;
import com.lorvebex.sdk.helpers.smartbanners.storage.SmartBannerData;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.storage.Tip;
import com.lorvebex.sdk.ui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;

/**
 * The launcher: first run asks for consent and shows the options, later runs open the menu. The
 * tips are loaded from the backend at every start.
 */
public class MainActivity extends BaseActivity implements AdsConsentWrapper.AdsConsentWrapperResponse {

    static final String TAG = "MainActivity";
    /**
     * Kept in a field so that a caller can join it and wait for the download to end, as AppStart
     * does before it prints the first screen.
     */
    Thread tipsLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GlobalSingleton is set up before any persisted value is read below.
        GlobalSingleton.init(this);
        GlobalSingleton.activity = this;
        setContentView(R.layout.activity_main);
        // A stored tips_url setting, such as the one AppStart writes from -Dtips.url, takes the
        // place of the string resource.
        loadTips(GlobalSingleton.getStringPersistant("tips_url", this, getString(R.string.tips_url)));

        // The key carries the package name. Any value other than 1 leads to the consent screen,
        // and FirstRunTest shows that a fresh install does.
        if (GlobalSingleton.getIntPersistant("consent" + getPackageName(), this) != 1) {
            ConsentFragment consent = new ConsentFragment();
            // The consent screen calls onAdsConsentWasSaved back through this listener.
            consent.listeners = this;
            addFragmentWithTag(consent, "FRAGMENT_CONSENT");
        } else {
            addFragmentWithTag(new MainMenu(), "F_MENU");
        }
    }

    @Override
    public void onAdsConsentWasSaved() {
        OptionsFragment terms = new OptionsFragment();
        // simple false is the first-run form: FirstRunTest shows that it hides the notifications
        // section, while the menu opens the options with simple true.
        terms.simple = false;
        addFragmentWithTag(terms, "FRAGMENT_TERMS");
    }

    /**
     * Fetches the tips document off the main thread and applies it on the main thread. A failed
     * request changes nothing.
     */
    void loadTips(String url) {
        tipsLoader = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 10 seconds, so an unreachable backend ends the thread with a
                // logged IOException.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    // The \A delimiter matches only at the start of the input, so next() returns
                    // the whole stream as one token. An empty body makes next() throw
                    // NoSuchElementException, which is caught below as a RuntimeException.
                    String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    runOnUiThread(() -> applyTips(body));
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Tips not loaded from " + url, e);
            }
        });
        tipsLoader.start();
    }

    /**
     * Takes rate_3, the banners (id to settings) and games_1 from the document; a bad document
     * changes nothing.
     */
    static void applyTips(String body) {
        // Every parse step runs before any shared field is written, so a missing key or bad JSON
        // throws before the old banners and games are replaced.
        try {
            JSONObject result = new JSONObject(body);
            // Tip's constructor runs, so that its field defaults (unlocked state, sport type) hold.
            Gson gson = new GsonBuilder().registerTypeAdapter(Tip.class,
                    (InstanceCreator<Tip>) type -> new Tip(null, null, null, null, null, null, null, null, false)).create();
            // Banner keys arrive as JSON strings such as "1", and Gson turns them into Integer
            // keys, so MainMenu's TIPS_BANNER_ID of 1 finds that entry.
            Map<Integer, SmartBannerData> banners = gson.fromJson(result.getJSONObject("banners").toString(),
                    new TypeToken<Map<Integer, SmartBannerData>>() {}.getType());
            ArrayList<Tip> games = gson.fromJson(result.getJSONArray("games_1").toString(),
                    new TypeToken<ArrayList<Tip>>() {}.getType());
            // fillData fills each tip's derived fields, which the sort in AppUtils depends on.
            for (Tip tip : games)
                tip.fillData();
            GlobalSingleton.setRateCoveringGames(result);
            // The list is replaced by the result of setRate3ForLastGameToday, and only when the
            // rate setting read from the document is enabled.
            if (GlobalSingleton.rateCoveringGamesEnabled())
                games = GlobalSingleton.setRate3ForLastGameToday(games);
            // Both shared fields are written together at the end, on the main thread where the
            // menu reads games_1.
            GlobalSingleton.smartBannersMap = banners;
            GlobalSingleton.games_1 = games;
        } catch (JSONException | RuntimeException e) {
            Log.w(TAG, "Bad tips document", e);
        }
    }
}
