/*
 * Builds the vote request for one item. setParams must run before the request is sent; it puts the
 * item id and the state, written as decimal text so -1 is sent as "-1". The reply is parsed as the
 * raw Result class, so whatever data it carries comes back untyped.
 */
package com.welvivia.mytoken.news.newsflash;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST news/point: the user's vote on a news flash or opinion, 1 bullish, -1 bearish, 0 none.
 */
public class NewsFlashPointRequest extends BaseRequest<Result> {
    public NewsFlashPointRequest(DataCallback<Result> callback) {
        super(callback);
    }

    public void setParams(String id, int state) {
        requestParams.put("id", id);
        requestParams.put("state", String.valueOf(state));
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
        return "news/point";
    }
}
