/*
 * Builds the market lookup for one coin: setParams sets currency_id and doRequest sends it. The
 * callback receives a Result wrapping a MarketList, parsed through a TypeToken so the generic type
 * survives.
 */
package com.welvivia.mytoken.coinasset.search;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.MarketList;
import com.welvivia.mytoken.model.Result;

/**
 * GET asset/exchangelist: the markets that trade a coin.
 */
public class SearchExchRequest extends AssetRequest<Result<MarketList>> {
    public SearchExchRequest(DataCallback<Result<MarketList>> callback) {
        super(callback, ApiClient.Method.GET, "asset/exchangelist", new TypeToken<Result<MarketList>>() {
        }.getType());
    }

    public void setParams(String currencyId) {
        put("currency_id", currencyId);
    }
}
