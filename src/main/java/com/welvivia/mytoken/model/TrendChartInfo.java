/*
 * Groups four JSON objects, start_date, end_date, change_value and change_proportion, each mapped
 * to its own inner class that keeps every value as a string.
 */
package com.welvivia.mytoken.model;

import com.google.gson.annotations.SerializedName;

public class TrendChartInfo {

    public EndDate end_date;

    public class EndDate {
        public String date;
        /**
         * The JSON value quantity lands in amount and percentage lands in proportion, while
         * address_num keeps its own name. StartDate maps the same way.
         */
        @SerializedName("quantity")
        public String amount;
        @SerializedName("percentage")
        public String proportion;
        public String address_num;
    }

    public StartDate start_date;

    public class StartDate {
        public String date;
        @SerializedName("quantity")
        public String amount;
        @SerializedName("percentage")
        public String proportion;
        public String address_num;
    }

    public ChangeValue change_value;

    public class ChangeValue {
        public String date;
        @SerializedName("quantity_val")
        public String amount_val;
        @SerializedName("proportion_val")
        public String proportion_val;
        /**
         * Keys and fields cross here: the quantity_val key fills amount_val, and the
         * address_num_val key fills quantity_val.
         */
        @SerializedName("address_num_val")
        public String quantity_val;
    }

    public ChangeProportion change_proportion;

    public class ChangeProportion {
        public String date;
        @SerializedName("quantity_pro")
        public String amount_pro;
        /**
         * Likewise the quantity_pro key fills amount_pro, and the address_num_pro key fills
         * quantity_pro.
         */
        @SerializedName("address_num_pro")
        public String quantity_pro;
    }
}
