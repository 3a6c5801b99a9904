/*
 * Holds a reposted post's account, nickname, link, content and media list and passes it through a
 * Parcel. TwitterNews writes it with writeParcelable and reads it back using this class's loader,
 * so both classes' field orders matter when either changes.
 */
package com.welvivia.mytoken.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivia.mytoken.model.news.Media;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class TwittersReModel implements Parcelable {
    public String account;
    public String nickname;
    public String link;
    public String content;

    @SerializedName("media")
    public ArrayList<Media> mediaList;

    public TwittersReModel() {
    }


    protected TwittersReModel(Parcel in) {
        account = in.readString();
        nickname = in.readString();
        link = in.readString();
        // The read order, with media before content, mirrors writeToParcel exactly. Moving either
        // side alone shifts the string that follows.
        mediaList = in.createTypedArrayList(Media.CREATOR);
        content = in.readString();
    }

    public static final Creator<TwittersReModel> CREATOR = new Creator<TwittersReModel>() {
        @Override
        public TwittersReModel createFromParcel(Parcel in) {
            return new TwittersReModel(in);
        }

        @Override
        public TwittersReModel[] newArray(int size) {
            return new TwittersReModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(link);
        // Media items are written with writeTypedList, matching the createTypedArrayList read that
        // uses Media.CREATOR.
        dest.writeTypedList(mediaList);
        dest.writeString(content);
    }
}
