/*
 * Starts the app for inspection rather than checking it. The system properties port (0 picks a
 * free one), runs and seconds (8 per launch) tune it. Each run gets a new AppRun, so its printout
 * lists only that launch's screens, while stored preferences carry over to the next run. The
 * screenshot shows the last run's last screen.
 */
package com.welvivia.mytoken;

import android.app.Activity;

import com.welvivia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the server replacement, then the app from its launcher
 * activity (-Druns=2 starts it a second time, as the next launch), prints each screen with its
 * visible text, and writes target/screen.png of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        AppRun.pointAt(server.baseUrl());
        Activity last = null;
        for (int run = 1; run <= Integer.getInteger("runs", 1); run++) {
            AppRun app = new AppRun();
            app.launch(LoadingActivity.class);
            // follow always waits the full number of seconds.
            last = app.follow(Long.getLong("seconds", 8) * 1000);
            for (Activity screen : app.screens) {
                System.out.println("== launch " + run + ": " + screen.getClass().getSimpleName()
                        + (screen.isFinishing() ? " (left)" : ""));
                System.out.println(AppRun.visibleText(screen.getWindow().getDecorView()));
            }
        }
        AppRun.screenshot(last, "target/screen.png");
        System.out.println("== screenshot: target/screen.png");
        server.stop();
    }
}
