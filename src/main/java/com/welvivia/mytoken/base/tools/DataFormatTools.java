/*
 * Both methods format with DecimalFormat in the device's locale, so grouping and decimal
 * separators follow it.
 */
package com.welvivia.mytoken.base.tools;

import com.welvivia.mytoken.account.SettingInstance;

import java.text.DecimalFormat;

/**
 * Money the server gives in its base currency (the dollar), shown in the current currency.
 */
public class DataFormatTools {
    public static String getMoney(double value) {
        double money = value * SettingInstance.getCurrentLegalCurrency().rate;
        // Amounts under 1 keep up to six decimals, so 0.01234 after conversion shows as 0.01234,
        // while 1234.5 shows as 1,234.50.
        return new DecimalFormat(Math.abs(money) >= 1 || money == 0 ? "#,##0.00" : "#,##0.00####").format(money);
    }

    /**
     * A percent with its sign, "+2.35%" or "-1.20%".
     */
    public static String getPercent(double percent) {
        // Zero counts as positive and gets a plus; negatives take their minus from the format.
        return (percent >= 0 ? "+" : "") + new DecimalFormat("#,##0.00").format(percent) + "%";
    }
}
