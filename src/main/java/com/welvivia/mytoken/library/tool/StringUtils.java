/*
 * Normalises number text through BigDecimal and Double. When the text is no number, it falls back
 * to the input or to NaN.
 */
package com.welvivia.mytoken.library.tool;

import java.math.BigDecimal;

/**
 * Numbers typed or sent as text.
 */
public class StringUtils {
    /**
     * "1.0E-5" as "0.00001"; text that is no number stays as it is.
     */
    public static String getStringOutE(String number) {
        try {
            // Trailing zeros are dropped, so "1.500" gives "1.5", while "100" stays "100".
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * The number in the text, or NaN when it holds none (such as ".").
     */
    public static double toDouble(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            // NaN equals nothing, itself included, so callers must test for it with Double.isNaN.
            return Double.NaN;
        }
    }
}
