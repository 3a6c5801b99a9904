/*
 * Stores the signed-in user in the preferences as one Gson JSON string and hands its token to
 * TokenManager. The static checks reread that string on each call, so they reflect the last
 * saveToLocal.
 */
package com.welvivia.mytoken.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.login.LoginActivity;

/**
 * The signed-in user as the server sent it, kept with its token.
 */
public class User {
    private static final String TAG_USER = "loginUser";

    public String userId;
    public String nickname;
    public String avatar;
    public String phone;
    public String token;
    public int is_admin;
    public String email;

    /**
     * Parses anew on each call, so edits to the returned object stay local until saveToLocal;
     * returns null when nothing is saved.
     */
    public static User getLoginUser() {
        String json = PreferenceUtils.getPrefString(TAG_USER, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public void saveToLocal() {
        PreferenceUtils.setPrefString(TAG_USER, new Gson().toJson(this));
        // A user saved without a token therefore does not overwrite the stored token here.
        if (!TextUtils.isEmpty(token)) {
            TokenManager.saveToken(token);
        }
    }

    /**
     * Signed in with an account (by email or phone), not only as this device.
     */
    public static boolean isLogin() {
        User user = getLoginUser();
        // Either a non-empty email or a non-empty phone counts; a saved user with neither is not
        // signed in.
        return user != null && (user.isLoginByEmail() || !TextUtils.isEmpty(user.phone));
    }

    /**
     * True, and the login screen opens, when the user has not signed in with an account.
     */
    public static boolean needLogin(Context context) {
        if (isLogin()) {
            return false;
        }
        // With a null context it still returns true, only without opening the login screen.
        if (context != null) {
            LoginActivity.toLogin(context);
        }
        return true;
    }

    public boolean isLoginByEmail() {
        return !TextUtils.isEmpty(email);
    }

    /**
     * Whether rises show in red (and falls in green), as the user chose.
     */
    public static boolean isRedUp() {
        return SettingHelper.isRedUp();
    }
}
