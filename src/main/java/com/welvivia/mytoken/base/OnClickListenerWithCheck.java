/*
 * Passes a click on to onTrulyClick only if 500 ms have passed since the last accepted click,
 * timed per listener instance with the uptime clock.
 */
package com.welvivia.mytoken.base;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click that comes within half a second.
 */
public abstract class OnClickListenerWithCheck implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClick;

    public abstract void onTrulyClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Dropped clicks don't restart the window: with clicks at 1000, 1400 and 1600 ms, the
        // first and third run.
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        onTrulyClick(v);
    }
}
