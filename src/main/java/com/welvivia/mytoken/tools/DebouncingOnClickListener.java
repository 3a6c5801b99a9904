/*
 * Gates clicks with one static flag that the view's message queue sets again.
 */
package com.welvivia.mytoken.tools;

import android.view.View;

/**
 * A click listener that takes one click per frame: clicks that come before the main thread has
 * moved on are dropped.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    /**
     * The flag is static, so a click on any listener of this class blocks every other one too.
     */
    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    public abstract void doClick(View v);

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // The runnable is posted before doClick runs, so the flag is reset even if doClick
            // throws.
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }
}
