/*
 * Tests the start path under Robolectric, each test against a fresh StubServer that setUp points
 * the app at and tearDown stops. startedOnce carries the app through a first start, so a test's
 * next launch takes the returning path with stored login and settings and the splash ad. Each
 * launch uses a new AppRun, while preferences persist within the test.
 */
package com.welvivia.mytoken;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.tabs.TabLayout;

import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.base.socket.ListSocketClient;
import com.welvivia.mytoken.base.socket.SocketClient;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.loading.InitSettingActivity;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.User;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path as a user takes it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port.
        server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A first start, followed until it has signed in and opened the first-run settings. */
    private void startedOnce() {
        AppRun first = new AppRun();
        first.launch(LoadingActivity.class);
        // follow always waits the full 5 s before this check.
        assertTrue(first.follow(5000) instanceof InitSettingActivity);
    }

    @Test
    public void firstStartSignsInAndOpensInitSettingThenMainOnTheNextStart() {
        AppRun first = new AppRun();
        first.launch(LoadingActivity.class);
        // After 4 s of following, the last screen is the settings one, with sign-in done on the
        // way.
        Activity settings = first.follow(4000);
        assertTrue(settings instanceof InitSettingActivity);
        User user = User.getLoginUser();
        assertNotNull(user);
        // The stored token is the signed-in user's.
        assertEquals(user.token, TokenManager.getLocalToken());
        // The second language of the list, 简体中文.
        ((RadioButton) settings.findViewById(2)).setChecked(true);
        settings.findViewById(R.id.btn_done).performClick();
        // The chosen language applies at once: main's first tab already reads "资产".
        assertEquals("资产", ((TabLayout) first.follow(3000).findViewById(R.id.tab_main)).getTabAt(0).getText().toString());

        AppRun next = new AppRun();
        next.launch(LoadingActivity.class);
        // The second launch, with login and settings stored, skips both and ends on MainActivity.
        assertTrue(next.follow(9000) instanceof MainActivity);
        assertEquals(user.userId, User.getLoginUser().userId);
        // False means neither client's socket went null within 1.5 s, so both stayed open.
        assertFalse(AppRun.runUntil(() -> socket(SocketClient.getInstance()) == null || socket(ListSocketClient.getInstance()) == null, 1500));
    }

    /** The next screen starts before the one it leaves stops, and stays the app's current one. */
    @Test
    public void nextScreenStaysTheTargetActivityWhenTheLeftOneStops() {
        // Set up then paused, as a screen is while the next one opens; it stops only after main
        // has resumed.
        ActivityController<InitSettingActivity> settings = Robolectric.buildActivity(InitSettingActivity.class).setup().pause();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings.stop();
        // Stopping the screen that was left must not take the current-activity role away from
        // main.
        assertEquals(main, AppApplication.getInstance().getTargetActivity());
    }

    /** The client's open socket, or null once it has failed or closed. */
    private static Object socket(SocketClient client) {
        try {
            // Renaming the private field webSocket makes this fail with IllegalStateException.
            Field field = SocketClient.class.getDeclaredField("webSocket");
            field.setAccessible(true);
            return field.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void firstStartStoresWhatTheServerSent() {
        new AppRun().launch(LoadingActivity.class);
        // Waits until both lists are stored, then checks that each stored key holds a fragment of
        // what the stub served.
        assertTrue(AppRun.runUntil(() -> !PreferenceUtils.getPrefString("coinGroups", "").isEmpty()
                && !PreferenceUtils.getPrefString("legalCurrencyList", "").isEmpty(), 5000));
        assertTrue(PreferenceUtils.getPrefString("configData", "").contains("\"refresh_time\":10"));
        assertTrue(PreferenceUtils.getPrefString("legalCurrencyList", "").contains("CNY"));
        assertTrue(PreferenceUtils.getPrefString("klinePeriodsConfig", "").contains("15m"));
        assertTrue(PreferenceUtils.getPrefString("assetsConfig", "").contains("\"is_open\":1"));
        assertTrue(PreferenceUtils.getPrefString("adTabs", "").contains("a3502"));
        assertTrue(PreferenceUtils.getPrefString("coinGroups", "").contains("market_cap"));
        // The HTTP cache directory must hold exactly one entry within 3 s.
        File cache = new File(BaseApplication.getInstance().getCacheDir(), "http");
        assertTrue(AppRun.runUntil(() -> cache.list() != null && cache.list().length == 1, 3000));
    }

    @Test
    public void splashAdShowsInItsWindowWithCountdownAndSkip() {
        startedOnce();

        AppRun app = new AppRun();
        Activity splash = app.launch(LoadingActivity.class);
        View ad = splash.findViewById(R.id.img_ad);
        TextView countDown = splash.findViewById(R.id.tv_count_down);
        // The countdown reads "Skip" followed by one digit.
        assertTrue(AppRun.runUntil(() -> ad.getVisibility() == View.VISIBLE
                && countDown.getText().toString().matches("Skip \\d"), 3000));
        splash.findViewById(R.id.layout_skip).performClick();
        assertTrue(app.follow(5000) instanceof MainActivity);
    }

    @Test
    public void tappingTheSplashAdOpensHomeThenItsLink() {
        startedOnce();
        Activity splash = new AppRun().launch(LoadingActivity.class);
        View ad = splash.findViewById(R.id.img_ad);
        assertTrue(AppRun.runUntil(() -> ad.getVisibility() == View.VISIBLE, 3000));
        ad.performClick();
        // getNextStartedActivity consumes each start, so the two calls see the web page first and
        // then main.
        android.content.Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5WebInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/promo", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes after starting both.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdOutsideItsWindowIsNotShown() throws Exception {
        startedOnce();
        try (MockWebServer ads = new MockWebServer()) {
            ads.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                @Override
                public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                    // Only the splash-ad path answers, with one ad whose started_at and ended_at
                    // the test expects to fall outside its window; every other request gets code
                    // 1.
                    String body = request.getPath().startsWith("/ad/splash")
                            ? "{\"code\":0,\"data\":[{\"id\":\"old\",\"started_at\":1,\"ended_at\":2,\"times\":3,"
                            + "\"image_url\":\"http://127.0.0.1/x.png\",\"last_seconds\":1}]}"
                            : "{\"code\":1,\"message\":\"no\"}";
                    return new MockResponse().setBody(body);
                }
            });
            // Points at this server after startedOnce, so the launch keeps the state stored from
            // the stub.
            AppRun.pointAt(ads.url("/").toString());
            AppRun app = new AppRun();
            Activity splash = app.launch(LoadingActivity.class);
            assertTrue(app.follow(4000) instanceof MainActivity);
            // The ad is never shown, yet the launch still reaches main.
            assertEquals(View.GONE, splash.findViewById(R.id.img_ad).getVisibility());
        }
    }

    @Test
    public void themeModeIsAppliedOnStart() {
        AppApplication app = AppApplication.getInstance();
        // Mode 2 maps to MODE_NIGHT_YES and mode 1 to MODE_NIGHT_NO; onCreate is run again so the
        // stored mode is read anew.
        SettingHelper.setThemeMode(2);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        SettingHelper.setThemeMode(1);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
