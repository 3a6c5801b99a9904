/*
 * Returns the stored id or creates a random UUID and stores it; BaseRequest sends it as udid with
 * every request.
 */
package com.welvivia.mytoken.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.UUID;

/**
 * The device's id for the server: made once, then kept.
 */
public class UuidHelper {
    private static final String TAG_UDID = "udid";

    /**
     * synchronized so two threads asking on first run cannot make and store two different ids;
     * apply updates the in-memory preferences at once, so the next call finds the id.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences preferences = PreferenceUtils.preferences(context);
        String udid = preferences.getString(TAG_UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString(TAG_UDID, udid).apply();
        }
        return udid;
    }
}
