/*
 * Loads the list of market groups with a parameterless GET and parses the JSON into
 * Result<CoinGroupList> for the callback passed to the constructor.
 */
package com.welvivia.mytoken.quote.quotelist;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.CoinGroupList;
import com.welvivia.mytoken.model.Result;

/**
 * GET quote/maingroup: the market tabs.
 */
public class QuoteMainGroupRequest extends BaseRequest<Result<CoinGroupList>> {
    @Override
    protected Result<CoinGroupList> parseResult(String response) {
        // TypeToken keeps the generic Result<CoinGroupList> type, which a plain class literal
        // would lose to erasure.
        return gson.fromJson(response, new TypeToken<Result<CoinGroupList>>() {
        }.getType());
    }

    public QuoteMainGroupRequest(DataCallback<Result<CoinGroupList>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "quote/maingroup";
    }
}
