/*
 * Data from a search; snake_case keys map to camelCase fields, and fastVisibility starts false
 * unless the answer sets it.
 */
package com.welvivia.mytoken.model.searchresult;

import com.google.gson.annotations.SerializedName;

/**
 * A news flash or calendar event found by a search; fastVisibility is whether its content is open.
 */
public class DetailsBean {
    public String id;
    public String title;
    public String content;
    @SerializedName("published_at")
    public long publishedAt;
    @SerializedName("source_name")
    public String sourceName;
    public boolean fastVisibility;
}
