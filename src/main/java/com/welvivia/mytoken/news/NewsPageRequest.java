/*
 * A reusable paged GET. The caller gives the path, the item class and a callback, and adds values
 * with param. BaseRequest then calls the hooks here for the method, the URL and the parsing.
 */
package com.welvivia.mytoken.news;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.news.NewsPage;

import java.lang.reflect.Type;

/**
 * GET of one page of a list (news tabs, a tab's items, an author's opinions, search results).
 */
public class NewsPageRequest<T> extends BaseRequest<Result<NewsPage<T>>> {
    private final String url;
    private final Type type;

    public NewsPageRequest(String url, Class<T> itemClass, DataCallback<Result<NewsPage<T>>> callback) {
        super(callback);
        this.url = url;
        // Type erasure hides T at run time, so the full type is built from the class passed in,
        // for example Result<NewsPage<NewsTab>> for the tab list.
        this.type = TypeToken.getParameterized(Result.class,
                TypeToken.getParameterized(NewsPage.class, itemClass).getType()).getType();
    }

    public NewsPageRequest<T> param(String key, Object value) {
        // Values are sent as text, so 2 becomes "2"; a null value is stored as null. Returning
        // this lets calls chain.
        requestParams.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    @Override
    protected Result<NewsPage<T>> parseResult(String response) {
        return gson.fromJson(response, type);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return url;
    }
}
