package com.welvivia.mytoken.quote.eth;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.EthProgress;
import com.welvivia.mytoken.model.Result;

/**
 * GET eth/progress: ETH staking toward its launch.
 */
public class EthProgressRequest extends BaseRequest<Result<EthProgress>> {
    public EthProgressRequest(DataCallback<Result<EthProgress>> callback) {
        super(callback);
    }

    @Override
    protected Result<EthProgress> parseResult(String response) {
        return gson.fromJson(response, new TypeToken<Result<EthProgress>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "eth/progress";
    }
}
