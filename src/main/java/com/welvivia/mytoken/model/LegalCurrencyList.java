/*
 * Keeps the currency list in the preferences as one JSON string. saveToLocal writes the whole
 * object and getLocalCurrency reads it back, so the list outlives a restart.
 */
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

    /**
     * The saved list, empty before the server sent one.
     */
    public static ArrayList<LegalCurrency> getLocalCurrency() {
        // With nothing saved the text is empty and Gson returns null, which the next line turns
        // into an empty list.
        LegalCurrencyList saved = new Gson().fromJson(PreferenceUtils.getPrefString(TAG_LEGAL_CURRENCY, ""), LegalCurrencyList.class);
        return saved == null || saved.list == null ? new ArrayList<>() : saved.list;
    }

    public void saveToLocal() {
        PreferenceUtils.setPrefString(TAG_LEGAL_CURRENCY, new Gson().toJson(this));
    }
}
