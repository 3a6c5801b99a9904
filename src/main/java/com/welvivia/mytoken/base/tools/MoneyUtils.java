package com.welvivia.mytoken.base.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers as the app shows them.
 */
public class MoneyUtils {
    /**
     * A percentage with two decimals: "2.345" gives "2.35", "-0.5" gives "-0.50". Text that is not a
     * number comes back as it is.
     */
    public static String formatPercent(String percent) {
        try {
            return new BigDecimal(percent.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return percent;
        }
    }
}
