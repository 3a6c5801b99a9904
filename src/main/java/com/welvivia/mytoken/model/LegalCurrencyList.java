package com.welvivia.mytoken.model;

import com.google.gson.Gson;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.ArrayList;

/**
 * The legal currencies prices can be shown in, with their rates to the dollar.
 */
public class LegalCurrencyList {
    private static final String TAG_LEGAL_CURRENCY = "legalCurrencyList";

    public ArrayList<LegalCurrency> list;

    public static class LegalCurrency {
        public String currency;
        public String symbol;
        public double rate;
    }

    public void saveToLocal() {
        PreferenceUtils.setPrefString(TAG_LEGAL_CURRENCY, new Gson().toJson(this));
    }
}
