/*
 * Runs the app in Robolectric as a scripted session rather than as a check. It restores kept
 * preferences, optionally stores a backend URL, launches MainActivity, waits for the tips download
 * and replays the taps from the taps property. It prints the visible texts after each step. At the
 * end it renders the window to a PNG and copies the preferences back, so the next run starts where
 * this one stopped.
 */
package com.lorvebex.alphasharkbettingtips;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvebex.sdk.singleton.GlobalSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app as its host would (not a test; run it with mvn test -Dtest=AppStart): launches
 * MainActivity, taps the views named in -Dtaps (id names, comma-separated; "back" presses back),
 * prints each screen's visible texts and saves the last screen as target/screen.png. -Dtips.url
 * points the app at its backend. Stored settings are kept in target/app-prefs.xml between starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File kept = new File("target/app-prefs.xml");
        // Android keeps the preferences named GlobalSingleton.PREFS_NAME as
        // shared_prefs/<name>.xml under the data directory, so a file copied there is read as
        // those settings.
        File prefs = new File(context.getDataDir(), "shared_prefs/" + GlobalSingleton.PREFS_NAME + ".xml");
        if (kept.exists()) {
            // The shared_prefs directory may not exist yet in a fresh sandbox.
            prefs.getParentFile().mkdirs();
            Files.copy(kept.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The URL is stored before launch because onCreate reads tips_url only once, when it
        // starts the download.
        if (System.getProperty("tips.url") != null)
            GlobalSingleton.setStringPersistant(System.getProperty("tips.url"), "tips_url", context);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Joining the loader and then idling the main looper runs the applyTips call posted
        // through runOnUiThread before the first print.
        activity.tipsLoader.join();
        shadowOf(Looper.getMainLooper()).idle();
        print("start", activity);
        // With taps unset, the split yields one empty string, which the check below skips. For
        // example, "bt_continue,,back" gives one tap, one skip and one back press.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty())
                continue;
            if (tap.equals("back"))
                activity.onBackPressed();
            else
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            print(tap, activity);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The preferences are copied back only when the app has written some.
        if (prefs.exists())
            Files.copy(prefs.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void print(String step, MainActivity activity) {
        // The suffix marks a step after which back has closed the activity.
        System.out.println("== after " + step + (activity.isFinishing() ? " (the app has closed)" : ""));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden subtree is
        // skipped as a whole and texts print in depth-first tree order.
        if (!view.isShown())
            return;
        if (view instanceof WebView)
            System.out.println("[page " + ((WebView) view).getUrl() + "]");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
