/*
 * Opens a web page in a screen of its own. The toURL overloads and toH5Activity all end in
 * intentFor, which carries the address and title as extras. onCreate reads them back to title the
 * screen and load the page.
 */
package com.welvivia.mytoken.h5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;

/**
 * A web page inside the app, under its title.
 */
public class H5WebInfoActivity extends BaseToolbarActivity {
    private static final String TAG_URL = "url";
    private static final String TAG_TITLE = "title";

    public static Intent intentFor(Context context, String url, String title) {
        return new Intent(context, H5WebInfoActivity.class)
                .putExtra(TAG_URL, url)
                .putExtra(TAG_TITLE, title);
    }

    public static void toURL(Context context, String url, String title) {
        // The intent carries no new-task flag, so the context given should be an activity.
        context.startActivity(intentFor(context, url, title));
    }

    public static void toURL(Context context, String url, String title, String from) {
        toURL(context, url, title);
    }

    /**
     * A page that may be shared: without a title of its own it is titled with the shared title.
     */
    public static void toURL(Context context, String url, String title, String from, boolean share,
                             String shareTitle, String shareLogo) {
        // For example, an empty title on a shared page with share title "News" opens titled
        // "News". With share false the empty title stays, and onCreate shows the app name instead.
        toURL(context, url, TextUtils.isEmpty(title) && share ? shareTitle : title);
    }

    /** The same page as toURL; a missing context opens nothing. */
    public static void toH5Activity(Context context, String url, String title) {
        if (context != null) {
            toURL(context, url, title);
        }
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_h5);
        String title = getIntent().getStringExtra(TAG_TITLE);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        WebView webView = findViewById(R.id.web_view);
        // With a plain WebViewClient, links the page follows open in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(TAG_URL));
    }

    @Override
    public void destroy() {
    }
}
