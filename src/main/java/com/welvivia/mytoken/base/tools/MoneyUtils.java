package com.welvivia.mytoken.base.tools;

import com.welvivia.mytoken.account.SettingInstance;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Numbers, amounts and money as the app shows them.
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

    /**
     * No grouping; 4 decimals at most for 1 and over, 8 below, so small amounts keep their digits.
     */
    public static DecimalFormat getDecimalFormat(double value) {
        return new DecimalFormat(Math.abs(value) >= 1 ? "#0.####" : "#0.########");
    }

    public static String getDec(double value) {
        return getDecimalFormat(value).format(value);
    }

    /**
     * The current currency's symbol and the amount, given in the server's base currency.
     */
    public static String getMoneyWithSymbol(double value) {
        return SettingInstance.getCurrencySymble() + DataFormatTools.getMoney(value);
    }
}
