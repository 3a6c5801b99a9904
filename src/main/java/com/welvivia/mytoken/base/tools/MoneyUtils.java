/*
 * Parses numbers that arrive as text or doubles and formats them for display; text that cannot be
 * parsed mostly comes back as given. The money method puts the symbol from SettingInstance before
 * DataFormatTools' converted amount.
 */
package com.welvivia.mytoken.base.tools;

import android.text.TextUtils;

import com.welvivia.mytoken.account.SettingInstance;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Numbers, amounts and money as the app shows them.
 */
public class MoneyUtils {
    /**
     * "1234567" gives "1.23M"; "--" when there is no value; text that is no number comes back as is.
     */
    public static String getLargeNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return value;
        }
        // Units are tried from the largest down.
        return scaled(v, new double[]{1e9, 1e6, 1e3}, new String[]{"B", "M", "K"});
    }

    /**
     * As getLargeNumber, in the units of the device's language (万 and 亿 in Chinese).
     */
    public static String getLargeNumberByLocal(String value) {
        // Other languages and empty values take the B/M/K path, which also gives "--" for empty.
        if (!"zh".equals(Locale.getDefault().getLanguage()) || TextUtils.isEmpty(value)) {
            return getLargeNumber(value);
        }
        try {
            // 123456789 gives 1.23亿 and 45678 gives 4.57万; under 10000 there is no unit.
            return scaled(Double.parseDouble(value), new double[]{1e8, 1e4}, new String[]{"亿", "万"});
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static String scaled(double v, double[] units, String[] names) {
        for (int i = 0; i < units.length; i++) {
            // The first unit the magnitude reaches wins, so negatives scale too: -2500 gives
            // -2.50K; below every unit the value keeps two decimals, e.g. 999 gives 999.00.
            if (Math.abs(v) >= units[i]) {
                return String.format(Locale.US, "%.2f%s", v / units[i], names[i]);
            }
        }
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * A price with two decimals from 1 up, and four significant digits below.
     */
    public static String formatPrice(String price) {
        double value;
        try {
            value = Double.parseDouble(price);
        } catch (NumberFormatException | NullPointerException e) {
            // Null text also comes back unchanged, as null.
            return price;
        }
        if (Math.abs(value) >= 1 || value == 0) return String.format(Locale.US, "%.2f", value);
        // new BigDecimal(double) takes the exact binary value, then rounds half up to four
        // significant digits: 0.000123456 gives 0.0001235, and stripTrailingZeros leaves 0.5 as
        // 0.5 rather than 0.5000.
        return new BigDecimal(value).round(new MathContext(4)).stripTrailingZeros().toPlainString();
    }

    /**
     * No grouping; 4 decimals at most for 1 and over, 8 below, so small amounts keep their digits.
     */
    public static DecimalFormat getDecimalFormat(double value) {
        // DecimalFormat rounds half-even and uses the device locale's symbols; 1.23456 gives
        // 1.2346 and 0.5 gives 0.5.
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

    /**
     * A percentage with two decimals: "2.345" gives "2.35", "-0.5" gives "-0.50". Text that is not a
     * number comes back as it is.
     */
    public static String formatPercent(String percent) {
        try {
            // Working on the decimal text rather than a double keeps HALF_UP exact; trim lets
            // surrounding spaces pass.
            return new BigDecimal(percent.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return percent;
        }
    }
}
