/*
 * Holds app-wide state in static fields and a lazily created instance: ad settings, tip lists,
 * store prices, banner data and the current activity. The persistence helpers share one static
 * SharedPreferences handle, opened in private mode on first use from whichever Context is passed,
 * and every setter commits before returning. The remaining helpers hash a string to MD5 hex, round
 * a float, mark the last tip of the first day in a list, and keep a flag read from a server JSON
 * result.
 */
package com.lorvebex.sdk.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lorvebex.alphasharkbettingtips.MainActivity;
import com.lorvebex.sdk.helpers.smartbanners.storage.SmartBannerData;
import com.lorvebex.sdk.storage.StorePrice;
import com.lorvebex.sdk.storage.Tip;
import com.lorvebex.sdk.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSingleton {

    private static GlobalSingleton instance;
    public static SharedPreferences prefs;
    public static String price_promo;
    /**
     * Set only by init; getActivity returns this static value, so it stays null until init has
     * run.
     */
    static BaseActivity context;
    public int interstitial_ads_enabled = 1;
    public int video_ads_enabled = 1;
    public String video_ads_hour = "23:59";
    public int ads_interstitial_delta = 60;
    public int adsEnabled = 0;
    public int timeAds = 40;
    public static final String PREFS_NAME = "tipspro3456643";
    public ArrayList<Tip> games_vip;
    public static ArrayList<Tip> games_1, games_2, games_3, games_4, games_5, games_6, games_7;
    public static ArrayList<StorePrice> prices_store;

    private static boolean rateCoveringGames;
    public static Map<Integer, SmartBannerData> smartBannersMap;
    public static MainActivity activity;

    public GlobalSingleton() {
    }

    public static void init(BaseActivity context) {
        GlobalSingleton.context = context;

    }

    public BaseActivity getActivity() {
        return context;
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static GlobalSingleton getInstance() {
        if (instance == null)
            instance = new GlobalSingleton();
        return instance;
    }


    public static void setIntPersistant(int num, String key, Context context) {


        // The first caller's Context opens the file, and that handle is kept for all later calls.
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // commit writes before returning, so a getter called straight after sees the new value.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, num);
        edit.commit();
    }

    public static int getIntPersistant(String key, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key reads as 0, so a stored 0 and an absent key cannot be told apart.
        return prefs.getInt(key, 0);

    }

    public static void setStringPersistant(String value, String key, Context context) {


        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getStringPersistant(String key, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key reads as the empty string.
        return prefs.getString(key, "");

    }

    /**
     * Same lookup, but the caller chooses what a missing key returns.
     */
    public static String getStringPersistant(String key, Context context, String fallback) {

        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, fallback);

    }


    public static long getLongPersistent(String key, Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }

    public static void setLongPersistant(long num, String key, Context context) {


        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, num);
        edit.commit();
    }


    /**
     * Hashes the device serial reported by Build into an MD5 hex string.
     */
    private static String getUUID() {
        return md5(Build.SERIAL);
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte, taken from the bytes of s in the
     * platform default charset; returns the empty string if MD5 is unavailable.
     */
    public static final String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 gives "ff" and
                // byte 10 gives "a", which the loop below pads to "0a".
                String h = Integer.toHexString(0xFF & b);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Going through Float.toString rounds the decimal text instead of the binary value, so
     * precision(2, 1.005f) reads "1.005" and HALF_UP gives 1.01.
     */
    public static Float precision(int decimalPlace, Float d) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Marks only the first day boundary: for times "01-05 18:00", "01-05 20:00", "02-05 12:00",
     * the second tip gets rate "3". The list is changed in place and returned, a list on a single
     * day is returned unchanged, and a null or empty input gives a new empty list.
     */
    public static ArrayList<Tip> setRate3ForLastGameToday(ArrayList<Tip> tips) {
        if (tips == null)
            return new ArrayList<>();

        if (tips.size() == 0)
            return new ArrayList<>();

        // The day is the text before the first space, compared ignoring case.
        String thisDay = tips.get(0).time.split(" ")[0];
        for (int i = 0; i < tips.size() - 1; i += 1) {
            if (!tips.get(i + 1).time.split(" ")[0].equalsIgnoreCase(thisDay)) {
                tips.get(i).rate = "3";
                break;
            }
        }
        return tips;
    }


    /**
     * Every call overwrites the flag: it is true only when rate_3 reads as 1, while a missing key
     * or a non-integer value leaves rate at 0 and so makes it false.
     */
    public static void setRateCoveringGames(JSONObject result) {
        int rate = 0;
        if (result.has("rate_3")) {
            try {
                rate = result.getInt("rate_3");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        rateCoveringGames = rate == 1;

    }

    public static boolean rateCoveringGamesEnabled() {
        return rateCoveringGames;
    }

}
