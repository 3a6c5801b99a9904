package com.welvivia.mytoken.push;

import android.content.Context;
import android.text.TextUtils;

import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.library.tool.IntentUtils;

/**
 * Opens a link the server sent: a web link in the app's web page, any other scheme in the app
 * that handles it.
 */
public class SchemaUtils {
    public static void processSchemaMsg(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix test is case-sensitive.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            H5WebInfoActivity.toURL(context, url, title);
        } else {
            IntentUtils.open(url, context);
        }
    }
}
