/*
 * One item type for every news tab, with the fields of every kind of item side by side.
 * addWithGroups builds the shown list and puts date headers made by group() into it. The time
 * helpers turn the second-based publishedAt and postedAt into text in the device's time zone and
 * language. Votes and flags come from Votable.
 */
package com.welvivia.mytoken.model.news;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welvivia.mytoken.model.AuthorInfo;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinTag;
import com.welvivia.mytoken.model.TwittersReModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An item of a news tab: a news flash or opinion, a tweet, an exchange notice, an ICO or an
 * article (content_type 3: an ad). A group item is the date header the list puts before each day.
 */
public class News extends Votable {
    public String id;
    public boolean isGroupItem;
    public String title;
    public String content;
    public boolean showAllContent;
    @SerializedName("is_top_display")
    public String isTopDisplay;
    @SerializedName("source_name")
    public String sourceName;
    public String source;
    @SerializedName("source_id")
    public String sourceId;
    public String logo;
    public String link;
    @SerializedName("published_at")
    public long publishedAt;
    @SerializedName("currencys")
    public ArrayList<Coin> coinList;
    @SerializedName("mine_info")
    public MineInfo mineInfo;
    @SerializedName("news_category_list")
    public ArrayList<NewsTagList> newsCategoryList;
    @SerializedName("media")
    public ArrayList<Media> mediaList;
    public String viewpoint;
    @SerializedName("review_status")
    public int reviewStatus;
    public AuthorInfo author_info;

    public String social_avatar;
    public String social_nickname;
    public String social_account;
    public String content_translation;
    @SerializedName("posted_at")
    public long postedAt;
    @SerializedName("retweet_content")
    public TwittersReModel retwitterModel;

    public String name;
    public String symbol;
    @SerializedName("brief_intro")
    public String briefIntro;
    public ArrayList<CoinTag> tags;
    @SerializedName("sub_titles")
    public ArrayList<String> subTitles;

    @SerializedName("img")
    public String imgUrl;
    @SerializedName("media_author")
    public String mediaAuthor;
    @SerializedName("media_avatar")
    public String mediaAvatar;
    public int content_type;
    public String img_url;
    public String end_at;

    /**
     * The date header for the day of publishedAt.
     */
    public static News group(long publishedAt) {
        // A header holds only the flag and the time, so its getGroupTime matches the items it
        // heads; its other fields stay null or zero.
        News group = new News();
        group.isGroupItem = true;
        group.publishedAt = publishedAt;
        return group;
    }

    /**
     * Adds a page of items to a list, with a date header before the first item of each day
     * (a day the list already ends with gets none).
     */
    public static void addWithGroups(List<News> list, List<News> page) {
        for (News news : page) {
            String day = news.getGroupTime();
            // After the first round, the last element is the item added just before, so within a
            // page a header goes in only where the day changes. For example, a list ending on
            // 12-14 and a page dated 12-14, 12-14, 12-13 gives item, item, header 12-13, item.
            News last = list.isEmpty() ? null : list.get(list.size() - 1);
            // A header at the end of the list is compared by its own time too, so a list that ends
            // in a header for the same day gets no second one.
            if (last == null || !day.equals(last.getGroupTime())) {
                list.add(group(news.publishedAt));
            }
            list.add(news);
        }
    }

    public String getTime() {
        // publishedAt is in seconds, hence the factor of 1000 for Date's milliseconds; the text
        // uses the device's time zone.
        return new SimpleDateFormat("HH:mm").format(new Date(publishedAt * 1000L));
    }

    /**
     * "MM-dd" and the weekday, e.g. "12-14 Sun".
     */
    public String getGroupTime() {
        // The weekday name follows the device's language.
        return new SimpleDateFormat("MM-dd EEE").format(new Date(publishedAt * 1000L));
    }

    public boolean isCanMine() {
        return mineInfo != null && mineInfo.canMine == 1;
    }

    public boolean isUserCanMine() {
        return mineInfo != null && mineInfo.userCanMine == 1;
    }

    public String getNewsTag() {
        StringBuilder tag = new StringBuilder();
        // Same rule as ExchangePointBean.getNewsTag: categories A and B give " #A #B", and no
        // categories give "".
        for (NewsTagList item : newsCategoryList) {
            tag.append(" #").append(item.name);
        }
        return tag.toString();
    }

    public boolean isWeibo() {
        return "weibo".equals(source);
    }

    /**
     * The time posted, after "@account，" when there is an account (never for Weibo).
     */
    public String getExtra() {
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(postedAt * 1000L));
        // For example, account "abc" gives "@abc，12-14 09:30"; the comma is full-width.
        return isWeibo() || TextUtils.isEmpty(social_account) ? time : "@" + social_account + "，" + time;
    }

    public String getReTwitterContent() {
        if (retwitterModel == null) {
            return "";
        }
        // For example, nickname "abc" with content "hi" gives "@abc: hi".
        return "@" + retwitterModel.nickname + ": " + retwitterModel.content;
    }

    public String getName() {
        // Gives "Bitcoin (BTC)", for example, or the name alone when there is no symbol.
        return TextUtils.isEmpty(symbol) ? name : name + " (" + symbol + ")";
    }
}
