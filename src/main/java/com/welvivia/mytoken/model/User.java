package com.welvivia.mytoken.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ToastUtils;

import com.google.gson.Gson;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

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

    public static User getLoginUser() {
        String json = PreferenceUtils.getPrefString(TAG_USER, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public void saveToLocal() {
        PreferenceUtils.setPrefString(TAG_USER, new Gson().toJson(this));
        if (!TextUtils.isEmpty(token)) {
            TokenManager.saveToken(token);
        }
    }

    public static boolean isLogin() {
        User user = getLoginUser();
        return user != null && !TextUtils.isEmpty(user.token);
    }

    /**
     * True when no one is signed in; then the user is asked to sign in first.
     */
    public static boolean needLogin(Context context) {
        if (isLogin()) {
            return false;
        }
        ToastUtils.makeToast(R.string.need_login);
        return true;
    }

    /**
     * Whether rises show in red (and falls in green), as the user chose.
     */
    public static boolean isRedUp() {
        return SettingHelper.isRedUp();
    }
}
