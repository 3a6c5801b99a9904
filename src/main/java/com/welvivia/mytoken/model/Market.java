package com.welvivia.mytoken.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * An exchange. isChecked marks the one chosen in a list.
 */
public class Market implements Parcelable {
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

    public static final Creator<Market> CREATOR = new Creator<Market>() {
        @Override
        public Market createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Market.class);
        }

        @Override
        public Market[] newArray(int size) {
            return new Market[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
