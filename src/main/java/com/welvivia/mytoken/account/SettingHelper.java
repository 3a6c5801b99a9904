/*
 * Reads and writes the user's display and chart settings as single preference values, each under
 * its own key. Every getter supplies the default used before anything was saved, and the price
 * period is stored as Gson JSON.
 */
package com.welvivia.mytoken.account;

import com.google.gson.Gson;
import com.welvivia.mytoken.about.LanguageUtils;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.model.LinePeriod;

/**
 * The user's settings: theme mode, night flags, first run, and the rise/fall colours.
 */
public class SettingHelper {
    /**
     * These strings are the stored keys; changing one makes the app read its default again, as if
     * the setting was never saved.
     */
    private static final String TAG_THEME_MODE = "themeMode";
    private static final String TAG_NIGHT = "isNightMode";
    private static final String TAG_SYSTEM_NIGHT = "isSystemNight";
    private static final String TAG_FIRST_LOAD = "isFirstLoad";
    private static final String TAG_RED_UP = "isRedUp";
    private static final String TAG_PRICE_PERIOD = "pricePeriod";
    private static final String TAG_PRICE_ANCHOR = "priceChartAnchor";
    private static final String TAG_RATE = "rateSetting";
    private static final String TAG_FLOAT_DARK = "isFloatDark";
    private static final String TAG_FLOAT_ALPHA = "floatAlpha";

    /**
     * 0 follows the system, 2 is night, any other value is day.
     */
    public static int isThemeMode() {
        // Gives 0 when nothing has been saved.
        return PreferenceUtils.getPrefInt(TAG_THEME_MODE, 0);
    }

    public static void setThemeMode(int mode) {
        PreferenceUtils.setPrefInt(TAG_THEME_MODE, mode);
    }

    public static boolean isNightMode() {
        return PreferenceUtils.getPrefBoolean(TAG_NIGHT, false);
    }

    public static void setNightMode(boolean night) {
        PreferenceUtils.setPrefBoolean(TAG_NIGHT, night);
    }

    public static void setSystemMode(boolean systemNight) {
        PreferenceUtils.setPrefBoolean(TAG_SYSTEM_NIGHT, systemNight);
    }

    public static boolean isFirstLoad() {
        // Reads true until firstLoad writes false; nothing here sets it back.
        return PreferenceUtils.getPrefBoolean(TAG_FIRST_LOAD, true);
    }

    public static void firstLoad() {
        PreferenceUtils.setPrefBoolean(TAG_FIRST_LOAD, false);
    }

    public static boolean isRedUp() {
        return PreferenceUtils.getPrefBoolean(TAG_RED_UP, false);
    }

    public static void setRedUp(boolean redUp) {
        PreferenceUtils.setPrefBoolean(TAG_RED_UP, redUp);
    }

    /**
     * Whether the app shows in Vietnamese.
     */
    public static boolean isVi() {
        // Compares only the language part of the stored choice's locale, so Vietnamese with any
        // region would count.
        return "vi".equals(LanguageUtils.getLogicConfigLanguage().locale.getLanguage());
    }

    /**
     * The price chart's period last chosen, or null.
     */
    public static LinePeriod getLastPricePeriod() {
        // Each call parses a new LinePeriod from the JSON that setPricePeriod wrote, so changes to
        // the returned object are not kept until setPricePeriod is called again.
        return new Gson().fromJson(PreferenceUtils.getPrefString(TAG_PRICE_PERIOD, ""), LinePeriod.class);
    }

    public static void setPricePeriod(LinePeriod period) {
        PreferenceUtils.setPrefString(TAG_PRICE_PERIOD, new Gson().toJson(period));
    }

    /**
     * The price chart's anchor last chosen (USD at first); BTC's own chart can't be in BTC, so
     * it shows USD then.
     */
    public static String getPriceChartAnchor(boolean isBtc) {
        String anchor = PreferenceUtils.getPrefString(TAG_PRICE_ANCHOR, "USD");
        // With "BTC" saved, BTC's own chart gets "USD" while every other coin gets "BTC"; with
        // nothing saved, both get "USD". The saved value itself is not changed.
        return isBtc && "BTC".equals(anchor) ? "USD" : anchor;
    }

    public static void savePriceChartAnchor(String anchor) {
        PreferenceUtils.setPrefString(TAG_PRICE_ANCHOR, anchor);
    }

    /**
     * Which day the change is counted from: 0 from 00:00 UTC+8, any other value from 00:00 UTC.
     */
    public static int getRateSetting() {
        // Gives 0 when nothing has been saved. SettingInstance.getRateSetting reads through here,
        // so the two always agree.
        return PreferenceUtils.getPrefInt(TAG_RATE, 0);
    }

    public static void setRateSetting(int setting) {
        PreferenceUtils.setPrefInt(TAG_RATE, setting);
    }

    public static boolean isFloatDark() {
        return PreferenceUtils.getPrefBoolean(TAG_FLOAT_DARK, false);
    }

    public static void setFloatDark(boolean dark) {
        PreferenceUtils.setPrefBoolean(TAG_FLOAT_DARK, dark);
    }

    /**
     * The floating window's background alpha, 0 (clear) to 255 (opaque).
     */
    public static int getFloatAlpha() {
        // Gives 255 when nothing has been saved; setFloatAlpha stores values as given, with no
        // clamping to the 0–255 range.
        return PreferenceUtils.getPrefInt(TAG_FLOAT_ALPHA, 255);
    }

    public static void setFloatAlpha(int alpha) {
        PreferenceUtils.setPrefInt(TAG_FLOAT_ALPHA, alpha);
    }
}
