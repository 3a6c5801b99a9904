/*
 * Thin wrappers for pixel sizes and null-or-empty text.
 */
package com.welvivia.mytoken.tools;

import android.content.Context;
import android.text.TextUtils;

/**
 * Small helpers: dp to pixels, empty text.
 */
public class Utils {
    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 12 dp at density 2.75 gives 33.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
