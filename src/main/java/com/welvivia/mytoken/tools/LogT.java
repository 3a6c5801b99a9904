/*
 * Forwards debug lines to Log.d only after init(true).
 */
package com.welvivia.mytoken.tools;

import android.util.Log;

/**
 * Debug logging, on only when init is given true.
 */
public class LogT {
    /**
     * False by default, so nothing is logged before init.
     */
    private static boolean enabled;

    public static void init(boolean debug) {
        enabled = debug;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
