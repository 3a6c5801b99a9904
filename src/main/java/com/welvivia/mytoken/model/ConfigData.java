/*
 * Stores the app configuration in preferences as JSON and answers each static getter by reading it
 * back; the index config goes under a key of its own. Every getter parses the saved JSON again, so
 * the next call sees whatever saveToLocal last wrote.
 */
package com.welvivia.mytoken.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.ArrayList;

/**
 * The app's configuration from config/appconfig.
 */
public class ConfigData {
    private static final String TAG_CONFIG = "configData";
    private static final String TAG_INDEX_CONFIG = "indexConfig";

    public int refresh_time;
    public ArrayList<String> price_period;
    public JsonObject index_config;
    public long server_time;
    public String service_address;

    private static ConfigData getLocal() {
        ConfigData saved = new Gson().fromJson(PreferenceUtils.getPrefString(TAG_CONFIG, ""), ConfigData.class);
        // With nothing saved, Gson gives null and a blank ConfigData stands in, so the getters see
        // zero and null fields.
        return saved == null ? new ConfigData() : saved;
    }

    /**
     * Seconds between price refreshes; 5 until the server said otherwise.
     */
    public static int getRefreshTime() {
        int seconds = getLocal().refresh_time;
        // E.g. a saved 10 gives 10, while 0, a negative value or no saved config gives 5.
        return seconds > 0 ? seconds : 5;
    }

    /**
     * The customer-service page.
     */
    public static String getServiceAddress() {
        return getLocal().service_address;
    }

    /**
     * The price chart's periods, each named as the server gives it.
     */
    public static ArrayList<LinePeriod> getPricePeriod() {
        ArrayList<LinePeriod> periods = new ArrayList<>();
        ArrayList<String> names = getLocal().price_period;
        // Without saved periods the list is empty, never null.
        if (names != null) {
            for (String name : names) {
                LinePeriod period = new LinePeriod();
                // The server's name serves as both the period key and its label.
                period.period = name;
                period.name = name;
                periods.add(period);
            }
        }
        return periods;
    }

    /**
     * The currencies an asset record can be priced in: the legal currencies.
     */
    public static ArrayList<String> getAssetCurrencyList() {
        ArrayList<String> codes = new ArrayList<>();
        for (LegalCurrency currency : LegalCurrencyList.getLocalCurrency()) {
            codes.add(currency.currency);
        }
        return codes;
    }

    public void saveToLocal() {
        PreferenceUtils.setPrefString(TAG_CONFIG, new Gson().toJson(this));
    }

    public void saveIndexConfig() {
        // A null index config is saved as an empty string.
        PreferenceUtils.setPrefString(TAG_INDEX_CONFIG, index_config == null ? "" : index_config.toString());
    }
}
