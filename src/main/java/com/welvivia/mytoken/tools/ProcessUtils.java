/*
 * Compares the running process's name with the package name, which is the main process's default
 * name.
 */
package com.welvivia.mytoken.tools;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Whether this is the app's main process.
 */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        // Application.getProcessName exists from API 28; older devices always count as the main
        // process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        return context.getPackageName().equals(Application.getProcessName());
    }
}
