/*
 * Parceling without per-field code: writeToParcel writes the whole object as one JSON string, and
 * the CREATOR from creator() reads that string back into the given class with Gson.
 */
package com.welvivia.mytoken.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * A model that crosses a Parcel as its Gson JSON text.
 */
public abstract class GsonParcelable implements Parcelable {
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** A subclass's CREATOR: it reads the JSON text back as that class. */
    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // A generic array cannot be made with new, so reflection builds one of the real
                // element type.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
