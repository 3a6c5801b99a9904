/*
 * Mirrors the ad list JSON for Gson; any field the server leaves out stays null.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * The answer of ad/adshow: ad places, each with its ads.
 */
public class AdListBean {
    public ArrayList<Place> adv_places;

    public static class Place {
        public String id;
        public String ad_type;
        /**
         * The ads in this place; CoinGroup.createAdGroup turns one of them into a market tab.
         */
        public ArrayList<AdBean> list;
    }

    public static class AdBean {
        public String id;
        public String title;
        public String img_url;
        public String link;
    }
}
