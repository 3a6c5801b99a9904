/*
 * Holds the one OkHttpClient that every request shares, and re-reads the host preference each time
 * getBaseUrl runs.
 */
package com.welvivia.mytoken.base.network;

import android.text.TextUtils;

import com.welvivia.mytoken.BuildConfig;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client all requests share, and the server they go to: the "api_host" preference
 * (BuildConfig.UMENG_APIS) when set, else BuildConfig.SERVER_URL.
 */
public class ApiClient {
    public enum Method {
        GET, POST
    }

    /**
     * A connection gives up after 15 s without connecting, and a read gives up after 20 s without
     * data.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static String getBaseUrl() {
        String host = PreferenceUtils.getPrefString(BuildConfig.UMENG_APIS, "");
        if (TextUtils.isEmpty(host)) {
            return BuildConfig.SERVER_URL;
        }
        // A saved host gains a trailing slash if it lacks one, so relative paths such as
        // user/userinfo can follow it directly; SERVER_URL is returned unchanged.
        return host.endsWith("/") ? host : host + "/";
    }
}
