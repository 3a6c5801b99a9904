/*
 * Parcelable by hand: writeToParcel writes src and the Parcel constructor reads it back. When a
 * field is added, both must write and read the same fields in the same order.
 */
package com.welvivia.mytoken.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a news item or a tweet.
 */
public class Media implements Parcelable {
    public String src;

    public Media() {
    }

    protected Media(Parcel in) {
        src = in.readString();
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }
}
