/*
 * Holds one market tab; ad tabs are built by createAdGroup.
 */
package com.welvivia.mytoken.model;

/**
 * A tab of the market lists: a group of coins, or an ad shown as a tab.
 */
public class CoinGroup {
    public static final String TYPE_AD = "ad";
    public static final String TYPE_MARKET_CAP = "market_cap";

    public String id;
    public int smartGroupId;
    public String name;
    public String type;
    public int sort;
    public String link;
    public String img_url;

    public static CoinGroup createAdGroup(AdListBean.AdBean bean) {
        // Only the ad's id, title, link and image are copied; smartGroupId and sort stay 0, and
        // type marks the group as an ad.
        CoinGroup group = new CoinGroup();
        group.id = bean.id;
        group.name = bean.title;
        group.type = TYPE_AD;
        group.link = bean.link;
        group.img_url = bean.img_url;
        return group;
    }
}
