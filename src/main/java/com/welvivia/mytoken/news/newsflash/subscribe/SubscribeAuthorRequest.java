/*
 * Builds the follow request for one author. setParam must be called before sending. The reply is
 * parsed as the raw Result class, so its data comes back untyped.
 */
package com.welvivia.mytoken.news.newsflash.subscribe;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST news/subscribe: follows (subscribe true) or leaves an author.
 */
public class SubscribeAuthorRequest extends BaseRequest<Result> {
    public SubscribeAuthorRequest(DataCallback<Result> callback) {
        super(callback);
    }

    /**
     * Both flags are sent as "1" or "0"; the four strings are put as given.
     */
    public void setParam(String sourceName, String sourceId, boolean subscribe, boolean detail,
                         String extraId, String authorId) {
        requestParams.put("source_name", sourceName);
        requestParams.put("source_id", sourceId);
        requestParams.put("subscribe", subscribe ? "1" : "0");
        requestParams.put("detail", detail ? "1" : "0");
        requestParams.put("extra_id", extraId);
        requestParams.put("author_id", authorId);
    }

    @Override
    protected Result parseResult(String response) {
        return gson.fromJson(response, Result.class);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "news/subscribe";
    }
}
