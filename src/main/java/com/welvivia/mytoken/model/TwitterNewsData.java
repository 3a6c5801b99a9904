/*
 * Holds a parsed list of posts with its timestamp. saveLastTime stores that timestamp under
 * tagTwitterTime, and the static getLastTime reads it back, giving 0 before any save.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TwitterNewsData {
    @SerializedName("list")
    public ArrayList<TwitterNews> newsArrayList;
    public long timestamp;

    private static final String TAG_TIME = "tagTwitterTime";
    public static long getLastTime(){
        return PreferenceUtils.getLong(TAG_TIME,0);
    }

    public void saveLastTime(){
        PreferenceUtils.setLong(TAG_TIME,timestamp);
    }
}
