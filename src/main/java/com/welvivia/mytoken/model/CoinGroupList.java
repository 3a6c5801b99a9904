/*
 * Saves the market tabs and the ad tabs as JSON under two preference keys, so saving one never
 * overwrites the other. getTotalMarketCap reads only the saved market tabs.
 */
package com.welvivia.mytoken.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.ArrayList;

/**
 * The market tabs from the server, and the ad tabs beside them, as saved.
 */
public class CoinGroupList {
    private static final String TAG_GROUPS = "coinGroups";
    private static final String TAG_AD_TABS = "adTabs";

    public ArrayList<CoinGroup> list;

    public void saveToLocal() {
        PreferenceUtils.setPrefString(TAG_GROUPS, new Gson().toJson(this));
    }

    private static CoinGroupList getLocal() {
        String json = PreferenceUtils.getPrefString(TAG_GROUPS, "");
        // When nothing is saved there is no list at all, not an empty one, so callers get null.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CoinGroupList.class);
    }

    public static void saveAdTabToLocal(ArrayList<CoinGroup> groups) {
        CoinGroupList adTabs = new CoinGroupList();
        adTabs.list = groups;
        PreferenceUtils.setPrefString(TAG_AD_TABS, new Gson().toJson(adTabs));
    }

    public static CoinGroup getTotalMarketCap() {
        CoinGroupList groups = getLocal();
        if (groups == null || groups.list == null) {
            return null;
        }
        for (CoinGroup group : groups.list) {
            // The first market_cap group wins; the result is null when there is none or nothing
            // was saved.
            if (CoinGroup.TYPE_MARKET_CAP.equals(group.type)) {
                return group;
            }
        }
        return null;
    }
}
