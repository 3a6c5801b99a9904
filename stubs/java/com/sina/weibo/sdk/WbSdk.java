package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Stand-in for the old Weibo SDK (a sign-in service, not rebuilt here). */
public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
