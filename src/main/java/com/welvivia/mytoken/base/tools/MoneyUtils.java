package com.welvivia.mytoken.base.tools;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/**
 * Numbers as the app shows them.
 */
public class MoneyUtils {
    /**
     * Thousands and up in short form: 1234567 gives "1.23M"; smaller numbers and text that is no
     * number stay as they are.
     */
    public static String getLargeNumber(String number) {
        double value;
        try {
            value = Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
        double abs = Math.abs(value);
        if (abs >= 1e9) return String.format(Locale.US, "%.2fB", value / 1e9);
        if (abs >= 1e6) return String.format(Locale.US, "%.2fM", value / 1e6);
        if (abs >= 1e3) return String.format(Locale.US, "%.2fK", value / 1e3);
        return number;
    }

    /**
     * A price with two decimals from 1 up, and four significant digits below.
     */
    public static String formatPrice(String price) {
        double value;
        try {
            value = Double.parseDouble(price);
        } catch (NumberFormatException | NullPointerException e) {
            return price;
        }
        if (Math.abs(value) >= 1 || value == 0) return String.format(Locale.US, "%.2f", value);
        return new BigDecimal(value).round(new MathContext(4)).stripTrailingZeros().toPlainString();
    }
}
