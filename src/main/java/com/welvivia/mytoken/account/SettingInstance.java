package com.welvivia.mytoken.account;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

/**
 * The user's quote settings: which day the price change counts from (0 = UTC+0, 1 = UTC+8).
 */
public class SettingInstance {
    public static int getRateSetting() {
        return PreferenceUtils.getPrefInt("rate_setting", 0);
    }
}
