/*
 * Reads and writes the token under one preferences key with an empty default; BaseRequest sends it
 * only when it is not empty, so saving an empty string stops it being sent.
 */
package com.welvivia.mytoken.base.network;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

/**
 * The login token the server issued, kept in preferences and sent with every request.
 */
public class TokenManager {
    private static final String TAG_TOKEN = "token";

    public static String getLocalToken() {
        return PreferenceUtils.getPrefString(TAG_TOKEN, "");
    }

    public static void saveToken(String token) {
        PreferenceUtils.setPrefString(TAG_TOKEN, token);
    }
}
