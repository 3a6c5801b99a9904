/*
 * Maps a JSON envelope of code, data, message and timestamp onto fields. data holds a description
 * and a list of entries whose keys are all fixed by SerializedName.
 */
package com.welvivia.mytoken.model;

import com.google.gson.annotations.SerializedName;

public class Test {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    @SerializedName("timestamp")
    public int timestamp;

    public static class Data {

        @SerializedName("desc")
        public String desc;
        /**
         * The nested class named List hides java.util.List inside Data, so this field spells out
         * java.util.List to mean the collection type.
         */
        @SerializedName("list")
        public java.util.List<List> list;

        public static class List {

            @SerializedName("alias")
            public String alias;
            @SerializedName("com_id")
            public String comId;
            @SerializedName("logo")
            public String logo;
            @SerializedName("market_alias")
            public String marketAlias;
            @SerializedName("market_cap_usd")
            public String marketCapUsd;
            @SerializedName("market_id")
            public String marketId;
            @SerializedName("market_name")
            public String marketName;
            @SerializedName("name")
            public String name;
            @SerializedName("percent_change_display")
            public int percentChangeDisplay;
            /**
             * price is typed Object, so its runtime type after Gson parsing follows whatever JSON
             * type the value arrives as.
             */
            @SerializedName("price")
            public Object price;
            @SerializedName("price_display")
            public String priceDisplay;
            @SerializedName("rank")
            public int rank;
            @SerializedName("symbol")
            public String symbol;
            @SerializedName("volume_24h_cny")
            public String volume24hCny;
            /**
             * Unlike the other two volume fields, this one is an int rather than a string.
             */
            @SerializedName("volume_24h_from")
            public int volume24hFrom;
            @SerializedName("volume_24h_usd")
            public String volume24hUsd;
        }
    }
}
