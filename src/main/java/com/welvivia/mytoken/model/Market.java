/*
 * An exchange row that goes through a Parcel by GsonParcelable's JSON route, so every field
 * crosses intact, isChecked included.
 */
package com.welvivia.mytoken.model;

/**
 * An exchange. isChecked marks the one chosen in a list.
 */
public class Market extends GsonParcelable {
    public String id;
    public String name;
    public String logo;
    /** The text a search of markets matches. */
    public String searchField;
    public boolean isChecked;
    public int pair_num;
    public double volume_24h_usd;

    public String getName() {
        return name;
    }

    public String getShowTag() {
        return name;
    }

    /**
     * Android finds this static field by name when reading a Market back from a Parcel.
     */
    public static final Creator<Market> CREATOR = creator(Market.class);
}
