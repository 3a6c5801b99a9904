/*
 * Holds one search result's price and change fields as strings and turns the change into a display
 * string and a coloured background drawable. Both methods read SettingHelper.getRateSetting() on
 * every call. A setting of 0 picks percent_change_utc8 and any other value picks
 * percent_change_utc0, so the chosen field follows the setting at the moment of the call.
 */
package com.welvivia.mytoken.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;

public class SearchComBean {
    public String id;
    public String com_id;
    public String logo;
    public String symbol;
    public String name;
    public String price;
    public String price_usd;
    public String percent_change_utc0;
    public String percent_change_utc8;
    public int is_optioanl;     // 1自选，0非自选
    public String is_optioanl_id;   // 自选id，自选才有
    public String price_sub;
    public String market_cap_usd;
    public String market_cap;   // 市值
    public String currency_id;


    public Drawable getBackground() {
        // The empty-or-"--" test runs before any startsWith call below, so a null or empty field
        // never reaches startsWith.
        if (TextUtils.isEmpty(SettingHelper.getRateSetting() == 0 ? percent_change_utc8 : percent_change_utc0)
                || "--".equals(SettingHelper.getRateSetting() == 0 ? percent_change_utc8 : percent_change_utc0)) {
            return ResourceUtils.getDrawable(R.drawable.corner_background_placeholder);
        }
        // A leading "-" counts as a fall and anything else as a rise. When User.isRedUp() is true
        // a rise is red and a fall green; otherwise the two colours swap.
        if (SettingHelper.getRateSetting() == 0) {
            if (percent_change_utc8.startsWith("-")) {
                return ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.corner_background_green : R.drawable.corner_background_red);
            } else {
                return ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.corner_background_red : R.drawable.corner_background_green);
            }
        } else {
            if (percent_change_utc0.startsWith("-")) {
                return ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.corner_background_green : R.drawable.corner_background_red);
            } else {
                return ResourceUtils.getDrawable(User.isRedUp() ? R.drawable.corner_background_red : R.drawable.corner_background_green);
            }
        }
    }

    public String getPercent() {
        if (TextUtils.isEmpty(SettingHelper.getRateSetting() == 0 ? percent_change_utc8 : percent_change_utc0)) {
            return "--";
        } else if ("--".equals(SettingHelper.getRateSetting() == 0 ? percent_change_utc8 : percent_change_utc0)) {
            return "--";
        } else {
            // Only a value without a leading "-" gets a "+". For "-3.1" the result is
            // MoneyUtils.formatPercent("-3.1") followed by "%", with no sign added.
            return (SettingHelper.getRateSetting() == 0 ? (percent_change_utc8.startsWith("-") ? "" : "+")
                    : (percent_change_utc0.startsWith("-") ? "" : "+"))
                    + MoneyUtils.formatPercent(SettingHelper.getRateSetting() == 0 ? percent_change_utc8 : percent_change_utc0) + "%";
        }
    }

}
