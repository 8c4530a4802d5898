package com.lorvebex.sdk.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.lorvebex.sdk.helpers.smartbanners.SmartBannerView;
import com.lorvebex.sdk.singleton.GlobalSingleton;
import com.lorvebex.sdk.storage.Tip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class AppUtils {

    public static boolean getDidRate(Context context) {
        return GlobalSingleton.getIntPersistant("did_rate", context) == 1;
    }

    public static void saveDidRate(Context context) {
        GlobalSingleton.setIntPersistant(1, "did_rate", context);
    }

    /**
     * Opens the app's page in the store; a device without a store app ignores it.
     */
    public static void rateUs(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * A new list in day order, then by sport, then by start time; by trust, highest first, in place
     * of start time when the stored "sort" is not "hour". Needs fillData() on each tip.
     */
    public static ArrayList<Tip> sortbySports_StartHour(ArrayList<Tip> games) {
        ArrayList<Tip> sorted = games == null ? new ArrayList<>() : new ArrayList<>(games);
        Comparator<Tip> order = Comparator.<Tip>comparingLong(tip -> tip.timestamp_day).thenComparingInt(tip -> tip.sportType);
        if ("hour".equalsIgnoreCase(GlobalSingleton.getStringPersistant("sort", GlobalSingleton.getInstance().getActivity(), "hour")))
            order = order.thenComparingLong(tip -> tip.timestamp);
        else
            order = order.thenComparingInt(tip -> -tip.trust);
        sorted.sort(order);
        return sorted;
    }

    /**
     * When no tip falls on today, puts a "no games" row (a tip without title) for today at the top.
     */
    public static ArrayList<Tip> setNoGamesToday(ArrayList<Tip> games) {
        String now = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
        String today = now.split(" ")[0];
        for (Tip tip : games) {
            if (tip.time.split(" ")[0].equals(today))
                return games;
        }
        Tip noGames = new Tip(null, now, null, null, null, null, null, null, true);
        noGames.fillData();
        games.add(0, noGames);
        return games;
    }

    /**
     * The banner's height with its top and bottom margins, in px. A banner without settings was
     * never placed, and ends in a NullPointerException.
     */
    public static int calculateListPaddingTop_PX_BasedOnBannerRatioMargins_DP(SmartBannerView banner, Context context) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getView().getLayoutParams();
        return params.height + params.topMargin + params.bottomMargin;
    }
}
