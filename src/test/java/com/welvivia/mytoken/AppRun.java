/*
 * Drives the app under Robolectric for the tests. pointAt must run before launch so the app reads
 * the server address. launch opens the launcher activity, and follow then keeps opening whatever
 * the last screen starts, collecting each one in screens. runUntil is the pump everything waits
 * on, letting both the looper and real threads make progress, and visibleText and screenshot read
 * the result.
 */
package com.welvivia.mytoken;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.login.LoginActivity;
import com.welvivia.mytoken.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way a user starts it: from the launcher activity, following every activity it
 * starts, with the main looper and the network both running. Used by the tests and by StartApp.
 */
public class AppRun {
    /**
     * Screens in the order opened; the last one is what follow treats as current.
     */
    public final List<Activity> screens = new ArrayList<>();

    /**
     * Stored under the preference key named by BuildConfig.UMENG_APIS.
     */
    public static void pointAt(String baseUrl) {
        PreferenceUtils.setPrefString(BuildConfig.UMENG_APIS, baseUrl);
    }

    /**
     * Lets the main looper run, in real and in looper time together, until done or timeout.
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Each pass advances looper time by 50 ms but real time by at least 20 ms, so looper
            // time runs up to 2.5 times ahead. A 3000 ms wait can therefore cover up to about 7.5
            // s of posted delays.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not done, without checking the condition again.
                return false;
            }
        }
        // One last check, so a condition met during the final pass still counts.
        return done.getAsBoolean();
    }

    /** Signs in on the login screen, through its captcha, with an account of the server replacement. */
    public static void signIn(String email, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Counted before the tap, so a toast shown after it ends the wait below.
        int toasts = ShadowToast.shownToastCount();
        // The dialog present before the tap, so the wait ends only when a different one opens.
        android.app.Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.btn_login).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 3000);
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts, 3000);
        // Past the half second in which a second tap on the same view is dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the home's tab of the title. */
    public static void showPage(MainActivity main, int title) {
        TabLayout tabs = main.findViewById(R.id.tab_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Compares the localized title with each tab's text, and with no break every matching
            // tab is clicked.
            if (main.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
    }

    public Activity launch(Class<? extends Activity> launcher) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return open(launcher, intent);
    }

    private Activity open(Class<? extends Activity> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        screens.add(activity);
        return activity;
    }

    /**
     * Follows the activities started from the last screen for up to timeoutMs, and answers the last.
     */
    public Activity follow(long timeoutMs) {
        // There is no early return: follow always runs for the whole timeout, so a chain that
        // settles quickly still costs timeoutMs.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Activity last = screens.get(screens.size() - 1);
            // Waits up to 200 ms for the last screen to start another or finish.
            runUntil(() -> shadowOf(last).peekNextStartedActivity() != null || last.isFinishing(), 200);
            // getNextStartedActivity consumes the intent, so the same start is never opened twice.
            Intent next = shadowOf(last).getNextStartedActivity();
            // Starts with no component are consumed but not opened.
            if (next != null && next.getComponent() != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    open(cls, next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return screens.get(screens.size() - 1);
    }

    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their text is included; empty ones add
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }

    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Clamped to 1 because a bitmap needs positive sides, for example before the first layout.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
