/*
 * Posts the keys of a set of coins and parses the answer into Result<CoinList>. setParams must run
 * before the request is sent, because it is where the keys parameter is filled.
 */
package com.welvivia.mytoken.quote.quotelist;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.Result;

import java.util.List;

/**
 * POST currency/refreshprice: the latest prices of the given coins, by key.
 */
public class RefreshPriceRequest extends BaseRequest<Result<CoinList>> {
    public RefreshPriceRequest(DataCallback<Result<CoinList>> callback) {
        super(callback);
    }

    public void setParams(List<Coin> coins) {
        StringBuilder keys = new StringBuilder();
        for (Coin coin : coins) {
            // Joins the keys with commas and puts no separator before the first: coins with keys
            // a, b and c give "a,b,c", and an empty list gives an empty string.
            keys.append(keys.length() == 0 ? "" : ",").append(coin.key);
        }
        requestParams.put("keys", keys.toString());
    }

    @Override
    protected Result<CoinList> parseResult(String response) {
        return gson.fromJson(response, new TypeToken<Result<CoinList>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "currency/refreshprice";
    }
}
