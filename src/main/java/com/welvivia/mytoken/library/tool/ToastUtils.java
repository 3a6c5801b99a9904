/*
 * Shows short toasts on the main thread, whatever thread asks. It uses the application as the
 * context, so no activity is kept.
 */
package com.welvivia.mytoken.library.tool;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.welvivia.mytoken.library.BaseApplication;

/**
 * A short toast from any thread.
 */
public class ToastUtils {
    public static void makeToast(int resId) {
        makeToast(ResourceUtils.getResString(resId));
    }

    public static void makeToast(String text) {
        // Empty text shows nothing, so callers can pass a message that may be missing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show());
    }
}
