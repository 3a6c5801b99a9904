/*
 * Data for one currency choice, plus a helper naming the default for new assets.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.account.SettingInstance;

/**
 * A legal currency and its rate to the dollar, the server's base for money.
 */
public class LegalCurrency {
    public String currency;
    public String symbol;
    public double rate;

    /**
     * The currency a new asset record is priced in.
     */
    public static LegalCurrency getAssetDefault() {
        // Reads the current setting on each call, so it follows the user's choice.
        return SettingInstance.getCurrentLegalCurrency();
    }
}
