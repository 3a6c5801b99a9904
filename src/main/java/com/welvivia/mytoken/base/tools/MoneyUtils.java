package com.welvivia.mytoken.base.tools;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Amounts as people read them: large numbers in thousands, millions or billions.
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
        return scaled(v, new double[]{1e9, 1e6, 1e3}, new String[]{"B", "M", "K"});
    }

    /**
     * As getLargeNumber, in the units of the device's language (万 and 亿 in Chinese).
     */
    public static String getLargeNumberByLocal(String value) {
        if (!"zh".equals(Locale.getDefault().getLanguage()) || TextUtils.isEmpty(value)) {
            return getLargeNumber(value);
        }
        try {
            return scaled(Double.parseDouble(value), new double[]{1e8, 1e4}, new String[]{"亿", "万"});
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private static String scaled(double v, double[] units, String[] names) {
        for (int i = 0; i < units.length; i++) {
            if (Math.abs(v) >= units[i]) {
                return String.format(Locale.US, "%.2f%s", v / units[i], names[i]);
            }
        }
        return String.format(Locale.US, "%.2f", v);
    }
}
