/*
 * Requests the notification permission only when the device runs API 33 or later and the
 * permission is not already granted.
 */
package com.welvivia.androidCore;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the notification permission the app's alerts need, where the system asks for it.
 */
public class Permission {
    private static final int RC_NOTIFICATIONS = 102;

    public static void askPermision(Activity activity) {
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so no dialog is needed
        // there.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, RC_NOTIFICATIONS);
        }
    }
}
