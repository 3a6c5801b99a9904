/*
 * Collects the device's model, brand, OS release, SDK level, app version and screen size into one
 * JSON object, and saves it as a string preference under TAG_DEVICE_INFO, replacing any earlier
 * copy on each call.
 */
package com.welvivia.androidCore;

import android.app.Activity;
import android.os.Build;

import com.google.gson.JsonObject;
import com.welvivia.mytoken.BuildConfig;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

/**
 * The device's description, gathered once the splash is up and kept for the requests that send it.
 */
public class DeviceInfo {
    public static final String TAG_DEVICE_INFO = "deviceInfo";

    public static void waitOssBack(Activity activity) {
        JsonObject info = new JsonObject();
        info.addProperty("model", Build.MODEL);
        info.addProperty("brand", Build.BRAND);
        info.addProperty("os", Build.VERSION.RELEASE);
        info.addProperty("sdk", Build.VERSION.SDK_INT);
        info.addProperty("app_version", BuildConfig.VERSION_NAME);
        // Width and height in pixels come from the activity's display metrics and are joined as
        // text such as "1080x2400"; the sdk entry above goes in as a JSON number, not a string.
        info.addProperty("screen", activity.getResources().getDisplayMetrics().widthPixels + "x"
                + activity.getResources().getDisplayMetrics().heightPixels);
        PreferenceUtils.setPrefString(TAG_DEVICE_INFO, info.toString());
    }
}
