/*
 * Holds the contract table as Gson reads it: the body is an array of Page, and each Page's list
 * holds the ListBean rows. In ListBean only price, the 24h change and the two compare fields have
 * setters. This lets a row's shown values and their move direction be updated in place while the
 * other server fields stay as read.
 */
package com.welvivia.mytoken.quote.contract;

import java.util.ArrayList;

/**
 * A page of contracts: the first entry's list holds the rows.
 */
public class SymbolDetailBean extends ArrayList<SymbolDetailBean.Page> {
    public static class Page {
        public ArrayList<ListBean> list;
    }

    /**
     * One contract. compareTo / compareToChange tell how the last tick moved price and 24h change
     * (1 up, -1 down, 0 same; Integer.MIN_VALUE: no tick to show).
     */
    public static class ListBean {
        private Integer contract_id;
        private String symbol;
        private String exchange;
        /**
         * price and price_change_24h are boxed, so a field absent from the response stays null,
         * while the setters take a plain float and never set null.
         */
        private Float price;
        private Float price_change_24h;
        private String open_interest;
        private String volume_24h;
        private int compareTo;
        private int compareToChange = Integer.MIN_VALUE;

        public Integer getContract_id() {
            return contract_id;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getExchange() {
            return exchange;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public Float getPrice_change_24h() {
            return price_change_24h;
        }

        public void setPrice_change_24h(float price_change_24h) {
            this.price_change_24h = price_change_24h;
        }

        public String getOpen_interest() {
            return open_interest;
        }

        public String getVolume_24h() {
            return volume_24h;
        }

        public int getCompareTo() {
            return compareTo;
        }

        public void setCompareTo(int compareTo) {
            this.compareTo = compareTo;
        }

        public int getCompareToChange() {
            return compareToChange;
        }

        public void setCompareToChange(int compareToChange) {
            this.compareToChange = compareToChange;
        }
    }
}
