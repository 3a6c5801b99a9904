/*
 * Asks LegalCurrencyList for the local list on every call and keeps no state of its own; the
 * symbol helpers build on getCurrentLegalCurrency.
 */
package com.welvivia.mytoken.account;

import com.welvivia.mytoken.model.LegalCurrency;
import com.welvivia.mytoken.model.LegalCurrencyList;

import java.util.ArrayList;

/**
 * The currency money is shown in: the first legal currency the server listed, else the dollar.
 */
public class SettingInstance {
    public static LegalCurrency getCurrentLegalCurrency() {
        ArrayList<LegalCurrency> list = LegalCurrencyList.getLocalCurrency();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        // An empty list yields a fresh USD entry (symbol $, rate 1) on each call, so changing the
        // returned object affects nothing stored.
        LegalCurrency dollar = new LegalCurrency();
        dollar.currency = "USD";
        dollar.symbol = "$";
        dollar.rate = 1;
        return dollar;
    }

    public static String getCurrencySymble() {
        return getCurrentLegalCurrency().symbol;
    }

    /**
     * "≈" and the symbol, put before an amount worked out in the current currency.
     */
    public static String getCurrencyEqual() {
        // With the dollar fallback, this gives "≈$".
        return "≈" + getCurrencySymble();
    }

    /**
     * The same setting as SettingHelper.getRateSetting().
     */
    public static int getRateSetting() {
        return SettingHelper.getRateSetting();
    }
}
