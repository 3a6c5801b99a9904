/*
 * Holds one record parsed from JSON. It has text fields, an image URL, a link, start and end ints,
 * a per-day count, a weight, a deletion flag and a list of reward entries.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SendInviteBean {

    public int id;
    public String title;
    public String description;
    public String role;
    public String image_url;
    public int start_at;
    public int end_at;
    public int times_per_day;
    public String link;
    public int weight;
    public int is_deleted;
    @SerializedName("token_reward")
    public ArrayList<ReWord> token_reward;

    /**
     * Leaves out token_reward. start_at and end_at print as raw ints.
     */
    @Override
    public String toString() {
        return "SendInviteBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", role='" + role + '\'' +
                ", image_url='" + image_url + '\'' +
                ", start_at=" + start_at +
                ", end_at=" + end_at +
                ", times_per_day=" + times_per_day +
                ", link=" + link +
                ", weight=" + weight +
                ", is_deleted=" + is_deleted +
                '}';
    }

    /**
     * One reward entry pairing an amount with a symbol. Both are kept as strings, so parsing does
     * no number conversion.
     */
    public static class ReWord {
        public String amount;
        public String symbol;
    }
}
