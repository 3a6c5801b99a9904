/*
 * Starts other apps' activities with implicit intents. Each is flagged as a new task, so a context
 * that is not an activity can start them.
 */
package com.welvivia.mytoken.library.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Hands a link or a text to the other apps of the device.
 */
public class IntentUtils {
    /**
     * Opens the link in the app that handles it (the browser for a web link).
     */
    public static void open(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, the link itself is toasted instead of the call
            // failing.
            ToastUtils.makeToast(url);
        }
    }

    /**
     * Shares the parts that are there as a text, a line each.
     */
    public static void share(Context context, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // Null and empty parts are skipped, and a line break goes only between the parts
                // kept. So "a", null, "", "b" gives a, a line break, then b.
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
