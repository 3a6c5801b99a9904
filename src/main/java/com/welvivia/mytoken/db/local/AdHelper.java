/*
 * All state sits in two preference keys, so repeat calls on the same day change nothing.
 */
package com.welvivia.mytoken.db.local;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ads the user dismissed stay hidden for the rest of the day: on a new day the record is cleared.
 */
public class AdHelper {
    public static final String TAG_AD_NEWS_LIST = "AD_NEWS_LIST";
    private static final String TAG_AD_DAY = "AD_DAY";
    private static final AdHelper INSTANCE = new AdHelper();

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    public void checkTheDay() {
        // Locale.US keeps the digits ASCII, so stored and new strings compare alike under any
        // locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The empty default never matches a date, so the first call ever clears the list and
        // records the day.
        if (!today.equals(PreferenceUtils.getPrefString(TAG_AD_DAY, ""))) {
            PreferenceUtils.setPrefString(TAG_AD_NEWS_LIST, "");
            PreferenceUtils.setPrefString(TAG_AD_DAY, today);
        }
    }
}
