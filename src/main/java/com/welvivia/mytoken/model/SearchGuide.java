/*
 * Holds a search category's id, title, keyword and query, with SerializedName mapping the
 * snake_case JSON keys onto camelCase fields.
 */
package com.welvivia.mytoken.model;

import com.google.gson.annotations.SerializedName;

public class SearchGuide {
    @SerializedName("category_id")  // 分类id
    public String categoryId;
    public String title; // 分类名
    @SerializedName("category_keyword") // 分类关键字
    public String categoryKey;
    @SerializedName("search_query") // 搜索关键字
    public String searchKey;
}
