package com.welvivia.mytoken.account;

/**
 * The user's settings as the quote and trade screens read them.
 */
public class SettingInstance {
    /**
     * The same setting as SettingHelper.getRateSetting().
     */
    public static int getRateSetting() {
        return SettingHelper.getRateSetting();
    }
}
