/*
 * Holds one social post parsed from JSON and builds display strings from its time, account, source
 * and remark. It exposes an optional reposted post and round-trips through a Parcel. The time
 * strings format posted_at, read as seconds and multiplied by 1000 into milliseconds, with the
 * per-instance pattern MM-dd HH:mm. writeToParcel and the Parcel constructor move fields in one
 * shared order, ending with the date format object itself.
 */
package com.welvivia.mytoken.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welvivia.mytoken.model.news.Media;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class TwitterNews implements Parcelable {
    public int id;
    @SerializedName("social_account_id")
    public String socialAccountId;
    public String social_id;
    public String social_avatar;
    public String social_nickname;
    public String social_account;
    @SerializedName("social_account_remark")
    public String remark;
    public String link;
    public String content;
    public String content_translation;
    @SerializedName("social_content_id")
    public String socialContentId;
    public String language;
    public String source;
    public int weight;
    public int review_status;
    public int hot;
    @SerializedName("published_at")
    public int publishedAt;
    public long posted_at;
    public long created_at;
    public long updated_at;
    public boolean needTrans;   // 是否需要翻译
    private int currency_id;

    /**
     * Built with the default locale when the instance is created. After unparcelling, it is
     * replaced by the deserialized copy.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public String getExtra() {
        // Only a source of exactly "weibo" shows the time alone. Every other post shows
        // "@account", a full-width comma and then the time.
        if (isWeibo()) {
            return simpleDateFormat.format(new Date(posted_at * 1000));
        }
        return "@" + social_account + "，" + simpleDateFormat.format(new Date(posted_at * 1000));
    }

    public String getFormatInfos() {
        String info = "";
        // source
        if (!TextUtils.isEmpty(source)) {
            // The pieces join with ", " in the order source, time, account, remark. With source
            // "s", account "a" and remark "r", the result is "From: s, <time>, a, r".
            info += "From: " + source;
        }
        // time
        if (!TextUtils.isEmpty(info)) {
            info += ", ";
        }
        info += simpleDateFormat.format(new Date(posted_at * 1000));
        // account
        info += ", ";
        if (!TextUtils.isEmpty(social_account)) {
            info += social_account;
        }

        // remark
        if (!info.endsWith(", ")) {
            info += ", ";
        }
        if (!TextUtils.isEmpty(remark)) {
            info += remark;
        }
        return info;
    }


    /**
     * ====================推特转发处理功能====================
     */
    @SerializedName("is_retweet")
    private int hasRetwitter;
    @SerializedName("retweet_content")
    public TwittersReModel retwitterModel;
    public String getReTwitterContent(){
        if(retwitterModel==null){
            return "";
        }
        return "@"+retwitterModel.nickname+": " + retwitterModel.content;
    }
    /**
     * Only an is_retweet value of exactly 1 counts as a repost; 0 or any other number does not.
     */
    public boolean hasReTwitter(){
        return 1==hasRetwitter;
    }

    @SerializedName("media")
    public ArrayList<Media> mediaList;

    public boolean isWeibo() {
        return "weibo".equals(source);
    }


    /**
     * A public no-argument constructor, alongside the protected Parcel constructor that CREATOR
     * calls.
     */
    public TwitterNews() {
    }


    /**
     * socialAccountId and publishedAt are neither written nor read, so a copy rebuilt here has
     * them as null and 0.
     */
    protected TwitterNews(Parcel in) {
        content = in.readString();
        content_translation = in.readString();
        socialContentId = in.readString();
        id = in.readInt();
        currency_id = in.readInt();
        social_id = in.readString();
        social_avatar = in.readString();
        social_nickname = in.readString();
        social_account = in.readString();
        remark = in.readString();
        link = in.readString();
        language = in.readString();
        source = in.readString();
        weight = in.readInt();
        hot = in.readInt();
        review_status = in.readInt();
        posted_at = in.readLong();
        created_at = in.readLong();
        updated_at = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false, to match writeByte.
        needTrans = in.readByte() != 0;

        hasRetwitter = in.readInt();
        mediaList = in.createTypedArrayList(Media.CREATOR);
        retwitterModel = in.readParcelable(TwittersReModel.class.getClassLoader());

        // The cast relies on writeToParcel having written a SimpleDateFormat last with
        // writeSerializable.
        simpleDateFormat = (SimpleDateFormat) in.readSerializable();
    }

    public static final Creator<TwitterNews> CREATOR = new Creator<TwitterNews>() {
        @Override
        public TwitterNews createFromParcel(Parcel in) {
            return new TwitterNews(in);
        }

        @Override
        public TwitterNews[] newArray(int size) {
            return new TwitterNews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(content_translation);
        dest.writeString(socialContentId);
        dest.writeInt(id);
        dest.writeInt(currency_id);
        dest.writeString(social_id);
        dest.writeString(social_avatar);
        dest.writeString(social_nickname);
        dest.writeString(social_account);
        dest.writeString(remark);
        dest.writeString(link);
        dest.writeString(language);
        dest.writeString(source);
        dest.writeInt(weight);
        dest.writeInt(hot);
        dest.writeInt(review_status);
        dest.writeLong(posted_at);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeByte((byte) (needTrans ? 1 : 0));
        dest.writeInt(hasRetwitter);
        dest.writeTypedList(mediaList);
        dest.writeParcelable(retwitterModel, flags);
        dest.writeSerializable(simpleDateFormat);
    }
}
