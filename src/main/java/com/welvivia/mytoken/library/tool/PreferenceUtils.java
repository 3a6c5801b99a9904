/*
 * Wraps one private SharedPreferences file with typed getters and setters. The methods without a
 * context reach the file through BaseApplication.getInstance(), so they work only once the
 * application's onCreate has run. preferences(Context) is the way in before that.
 */
package com.welvivia.mytoken.library.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvivia.mytoken.library.BaseApplication;

/**
 * The app's settings and small saved values, in one SharedPreferences file.
 */
public class PreferenceUtils {
    private static final String NAME = "mytoken";

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        return preferences(BaseApplication.getInstance());
    }

    public static String getPrefString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        // apply makes the value readable at once in this process and writes the file in the
        // background, so a setter never blocks the caller.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Reading a key as another type than it was stored with throws a ClassCastException rather
     * than returning the default. For example, reading an int key through getPrefFloat throws.
     */
    public static int getPrefInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void setPrefInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static float getPrefFloat(String key, float defValue) {
        return preferences().getFloat(key, defValue);
    }

    public static void setPrefFloat(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }
}
