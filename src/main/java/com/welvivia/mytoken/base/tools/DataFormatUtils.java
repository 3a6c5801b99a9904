/*
 * Turns a percent value held as text into signed text with two decimals.
 */
package com.welvivia.mytoken.base.tools;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Numbers shown as text.
 */
public class DataFormatUtils {
    /**
     * A percent value with its sign: "1.234" gives "+1.23%", "-0.5" gives "-0.50%"; "--" without one.
     */
    public static String formatToPercentWithSign(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return "--";
        }
        double v = Double.parseDouble(percent);
        // Only values above zero get a plus, so "0" gives "0.00%"; Locale.US keeps the dot as
        // decimal point.
        return String.format(Locale.US, "%s%.2f%%", v > 0 ? "+" : "", v);
    }
}
