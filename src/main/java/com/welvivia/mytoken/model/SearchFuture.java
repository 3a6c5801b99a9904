/*
 * Holds a futures search result with numeric change percentages and derives from them a change
 * label, a text colour and a background drawable. Each method reads
 * SettingInstance.getRateSetting() per call: 0 chooses percentChangeUtc8 and any other value
 * chooses percentChangeUtc0. The two colour methods also consult User.isRedUp() to decide whether
 * a rise is red or green.
 */
package com.welvivia.mytoken.model;

import android.graphics.drawable.Drawable;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingInstance;
import com.welvivia.mytoken.library.tool.ResourceUtils;

public class SearchFuture {
    public long id;
    public String anchor;
    public String symbol;
    public String price;
    public double percentChangeUtc8;
    public double percentChangeUtc0;
    public String percentChangeUtc0s;
    public double volumeTweityfourhFrom;
    public double volumeTweityfourh;
    public String volume_24h_from;
    public String volume_24h;
    public String priceUsd;
    public String priceCny;
    public String contractType;    // 合约类型
    public String contractName; // 合约标识
    public String legalCurrencyPrice;
    public String exchangeId;
    public String marketName;
    public String priceDisplay;   // 价格展示名称


    /**
     * Only a strictly positive change gets a "+". The double is printed as Java renders it, so 1.5
     * gives "+1.5%", 0.0 gives "0.0%" and -2.0 gives "-2.0%".
     */
    public String getPercent() {
        if (SettingInstance.getRateSetting() == 0) {
            if (percentChangeUtc8 > 0) {
                return "+" + percentChangeUtc8 + "%";
            } else {
                return percentChangeUtc8 + "%";
            }
        } else {
            if (percentChangeUtc0 > 0) {
                return "+" + percentChangeUtc0 + "%";
            } else {
                return percentChangeUtc0 + "%";
            }
        }

    }

    // The trend colour of the change getPercent() shows.
    public int getTextColor() {
        boolean redUp = User.isRedUp();
        // Here zero counts as a rise, unlike the sign test in getPercent(). With red-up on, a 0.0
        // change is therefore red.
        if (SettingInstance.getRateSetting() == 0 ? percentChangeUtc8 >= 0 : percentChangeUtc0 >= 0) {
            if (redUp) {
                return ResourceUtils.getColor(R.color.red);
            } else {
                return ResourceUtils.getColor(R.color.green);
            }
        } else {
            if (redUp) {
                return ResourceUtils.getColor(R.color.green);
            } else {
                return ResourceUtils.getColor(R.color.red);
            }
        }
    }

    public Drawable getUpDrawable() {
        boolean redUp = User.isRedUp();
        // Uses the same rise test and the same red-up choice as getTextColor(), so the text colour
        // and the background agree for every value.
        if (SettingInstance.getRateSetting() == 0 ? percentChangeUtc8 >= 0 : percentChangeUtc0 >= 0) {
            if (redUp) {
                return ResourceUtils.getDrawable(R.drawable.corner_background_red);
            } else {
                return ResourceUtils.getDrawable(R.drawable.corner_background_green);
            }
        } else {
            if (redUp) {
                return ResourceUtils.getDrawable(R.drawable.corner_background_green);
            } else {
                return ResourceUtils.getDrawable(R.drawable.corner_background_red);
            }
        }
    }
}
