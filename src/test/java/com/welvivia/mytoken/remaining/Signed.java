/*
 * Base for tests that need a signed-in app. Before each test it starts a fresh StubServer, points
 * the app at it and runs LoadingActivity until a login user and a total market cap exist. After
 * each test it stops that server. Static helpers read view texts, take a list's first row and poll
 * the looper.
 */
package com.welvivia.mytoken.remaining;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.LoadingActivity;
import com.welvivia.mytoken.model.CoinGroupList;
import com.welvivia.mytoken.model.User;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.assertTrue;

/**
 * A test run against the server replacement, after the app's own first start has signed in.
 */
public abstract class Signed {
    /**
     * A new server per test; subclasses use it for URLs they expect, such as baseUrl.
     */
    protected StubServer server;

    @Before
    public void signIn() throws Exception {
        // FileProvider keeps the first test's cache folder; each test has its own.
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        new AppRun().launch(LoadingActivity.class);
        // Sign-in counts as done only when both the user and the market data have loaded, within 8
        // seconds.
        assertTrue(AppRun.runUntil(() -> User.getLoginUser() != null && CoinGroupList.getTotalMarketCap() != null, 8000));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the app's looper until done returns true or 6 seconds pass, and returns whether it was
     * met.
     */
    static boolean until(java.util.function.BooleanSupplier done) {
        return AppRun.runUntil(done, 6000);
    }

    /** The first row of a list (RecyclerView) under the root. */
    static View firstRow(View root, int listId) {
        // Returns null when the list has no rows yet, which is what the until waits poll for; if
        // the list view itself is missing, it throws NullPointerException.
        return ((ViewGroup) root.findViewById(listId)).getChildAt(0);
    }
}
