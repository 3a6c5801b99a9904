/*
 * Base for the asset screen tests, run under Robolectric. Before each test a fresh StubServer is
 * started and the app is pointed at it; after the test the server is stopped, so no server state
 * carries across tests. The helpers act the way a user does: they open activities, open what an
 * activity started for a result, hand that result back, and tap views, menus and dialogs. Most
 * taps are followed by a short fixed run of AppRun.runUntil so posted work can settle. The usual
 * order is openStarted on the opener, then actions in the new screen, then giveResult to deliver
 * what it set.
 */
package com.welvivia.mytoken.coinasset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.UuidHelper;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement for each test, and the moves a user makes: open screens, follow what they
 * start, answer pickers, tap dialogs and menus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AssetTestBase {
    /**
     * This is the server for the current test only. It is replaced in startServer and stopped in
     * stopServer.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        // The app sends its requests to this server's base URL, so every screen the test opens
        // reads from it.
        AppRun.pointAt(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server's answer to a GET from this device. */
    protected JsonObject answer(String path) throws IOException {
        // The same device id the app sends is added as a udid parameter, so the test reads the
        // very data the app has written.
        String udid = UuidHelper.getUuid(BaseApplication.getInstance());
        // The parameter is joined with "&" when the path already has a query. For example,
        // "asset/assetdetail?currency_id=1" becomes "asset/assetdetail?currency_id=1&udid=…",
        // while "asset/summary" gets "?udid=…".
        try (InputStream in = new URL(server.baseUrl() + path + (path.contains("?") ? "&" : "?") + "udid=" + udid).openStream()) {
            // The whole body is read as UTF-8 and parsed. A body that is not a JSON object fails
            // with an exception.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected JsonElement get(String path) throws IOException {
        // This unwraps the "data" member. Gson returns null when that member is absent, so the
        // later calls on it would then fail.
        return answer(path).get("data");
    }

    public static void until(BooleanSupplier done) {
        // Gives a condition a bounded time of 6000 in AppRun's units to come true. If it does not,
        // the test fails with "timed out".
        assertTrue("timed out", AppRun.runUntil(done, 6000));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The activity class comes from the intent's explicit component, so an intent without
            // a component fails here. setup() drives the activity through create, start and resume
            // before it is returned.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the activity started last for a result. */
    public static <T extends Activity> T openStarted(Activity from) {
        // This only peeks at the request, so giveResult can still take it later.
        return open(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands the closed screen's result to the activity that started it. */
    public static void giveResult(Activity from, Activity started) {
        // Unlike the peek above, this removes the oldest pending request. Each openStarted should
        // therefore be matched by one giveResult, in the same order.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The opener's onActivityResult receives the original request code, plus the code and
        // intent that the started screen set before it finished.
        shadowOf(from).callOnActivityResult(request.requestCode, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is never true, so this always runs the full 100 to let the click's posted
        // work finish. Its false result is ignored.
        AppRun.runUntil(() -> false, 100);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String screen(Activity activity) {
        return AppRun.visibleText(activity.getWindow().getDecorView());
    }

    public static void menu(Activity activity, int itemId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        AppRun.runUntil(() -> false, 100);
    }

    /** Taps an item of the list dialog on screen. */
    public static void pickItem(int index) {
        // This waits at most 2000 for a dialog but does not assert. If no dialog ever appears, the
        // next line fails with a null pointer.
        AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        AppRun.runUntil(() -> false, 100);
    }

    /** Taps a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen. */
    public static void press(int button) {
        // There is no wait here, so a dialog must already be showing, for example one opened by a
        // preceding click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppRun.runUntil(() -> false, 100);
    }

    /**
     * A depth-first search that checks the root before its children and returns the first view of
     * the type. It returns null when none is found.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
