/*
 * Reads device and build facts for other code. It gives network state from ConnectivityManager and
 * the clock in whole seconds. It also gives the OS, version, channel and model from Build and
 * BuildConfig.
 */
package com.welvivia.mytoken.library.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the clock, in the seconds the server's times use.
 */
public class PhoneUtils {
    @SuppressWarnings("deprecation")
    public static boolean checkNetworkEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Having no connectivity service and having no active network both count as offline.
        return info != null && info.isConnected();
    }

    public static long getTime() {
        // Milliseconds are cut down to whole seconds, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    public static String getOSVersion(Context context) {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getChannelName(Context context) {
        return com.welvivia.mytoken.BuildConfig.FLAVOR_channel;
    }

    public static String getVersionName(Context context) {
        return com.welvivia.mytoken.BuildConfig.VERSION_NAME;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }
}
