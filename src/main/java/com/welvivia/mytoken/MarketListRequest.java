/*
 * Describes the top-market-list call: a POST to the relative path market/topmarketlist whose
 * response is parsed into Result<MarketList>, with the callback passed to BaseRequest.
 */
package com.welvivia.mytoken;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.MarketList;
import com.welvivia.mytoken.model.Result;

public class MarketListRequest extends BaseRequest<Result<MarketList>> {

    @Override
    protected Result<MarketList> parseResult(String response) {
        // The anonymous TypeToken keeps the generic type, so Gson builds the nested
        // Result<MarketList>.
        return gson.fromJson(response, new TypeToken<Result<MarketList>>() {
        }.getType());
    }

    public MarketListRequest(DataCallback<Result<MarketList>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "market/topmarketlist";
    }
}
