package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for Twitter Kit (a sign-in service, not rebuilt here). */
public class Twitter {
    public static void initialize(Context context) {
    }
}
