/*
 * Describes a GET request to the currency/favoritecurrencylist path whose JSON reply is parsed
 * into a Result<CoinList>, with the DataCallback passed to the base class at construction.
 */
package com.welvivia.mytoken.coinasset.search;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.Result;

public class FavoriteSymbolRequest extends BaseRequest<Result<CoinList>> {
    @Override
    protected Result<CoinList> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type Result<CoinList> at
        // runtime, so Gson can build the nested CoinList instead of falling back to plain maps.
        return gson.fromJson(response, new TypeToken<Result<CoinList>>() {
        }.getType());
    }

    public FavoriteSymbolRequest(DataCallback<Result<CoinList>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "currency/favoritecurrencylist";
    }
}
