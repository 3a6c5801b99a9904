/*
 * Maps the server's snake_case keys to camelCase fields. The int flags mean yes only when they
 * equal 1, as News.isCanMine and isUserCanMine test them.
 */
package com.welvivia.mytoken.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * The mining reward of a news flash: whether it can be mined, by this user too, and the texts.
 */
public class MineInfo {
    @SerializedName("can_mine")
    public int canMine;
    @SerializedName("user_can_mine")
    public int userCanMine;
    @SerializedName("left_display")
    public String leftDisplay;
    @SerializedName("mine_display")
    public String mineDisplay;
}
