/*
 * Formats number text with BigDecimal, so no binary rounding creeps in.
 */
package com.welvivia.mytoken.library.tool;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number text helpers. */
public class NumberUtils {
    /** The number cut (not rounded) to the decimals, e.g. "1.239" with 2 gives "1.23"; text that is no number stays. */
    public static String cut(String value, int decimals) {
        if (value == null || value.trim().isEmpty()) {
            return "";
        }
        try {
            // DOWN cuts toward zero, so "-1.239" with 2 gives "-1.23". Shorter values are padded,
            // so "1.2" with 3 gives "1.200".
            return new BigDecimal(value.trim()).setScale(decimals, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
