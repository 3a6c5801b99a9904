package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the old Weibo SDK (a sign-in service, not rebuilt here): the app's keys. */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
