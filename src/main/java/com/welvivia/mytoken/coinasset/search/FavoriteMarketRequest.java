/*
 * Describes a GET request to the market/history path whose JSON reply is parsed into a
 * Result<AssetMarket>, with the DataCallback passed to the base class at construction.
 */
package com.welvivia.mytoken.coinasset.search;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.AssetMarket;
import com.welvivia.mytoken.model.Result;

public class FavoriteMarketRequest extends BaseRequest<Result<AssetMarket>> {
    @Override
    protected Result<AssetMarket> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type Result<AssetMarket> at
        // runtime, which Gson needs to build AssetMarket objects inside the Result instead of
        // plain maps.
        return gson.fromJson(response, new TypeToken<Result<AssetMarket>>() {
        }.getType());
    }

    public FavoriteMarketRequest(DataCallback<Result<AssetMarket>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "market/history";
    }
}
