package com.welvivia.mytoken.base.tools;

import com.welvivia.mytoken.account.SettingInstance;

import java.text.DecimalFormat;

/**
 * Amounts and money as the app shows them.
 */
public class MoneyUtils {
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
