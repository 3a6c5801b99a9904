package com.welvivia.mytoken.base.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money amounts for display. */
public class MoneyUtils {
    /** Large amounts shortened: 1234567 gives "1.23M", 12345 gives "12.35K"; below 1000 two decimals. */
    public static String getLargeNumber(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "--";
        }
        BigDecimal v;
        try {
            v = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        String[] suffix = {"", "K", "M", "B"};
        int i = 0;
        while (i < 3 && v.abs().compareTo(BigDecimal.valueOf(1000)) >= 0) {
            v = v.divide(BigDecimal.valueOf(1000));
            i++;
        }
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString() + suffix[i];
    }
}
