/*
 * Builds the GET for one page of a coin's holders on one chain. setParams fills the query,
 * BaseRequest sends it to the path from getRequestUrl with the method from getRequestMethod, and
 * parseResult turns the body into a Result of a ListData of HoldCoinBean with Gson.
 */
package com.welvivia.mytoken.quote.chain;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.HoldCoinBean;
import com.welvivia.mytoken.model.ListData;
import com.welvivia.mytoken.model.Result;

/**
 * GET chain/holders: a page of a coin's holder addresses on a chain, the largest first.
 */
public class CoinHolderRequest extends BaseRequest<Result<ListData<HoldCoinBean>>> {
    public CoinHolderRequest(DataCallback<Result<ListData<HoldCoinBean>>> callback) {
        super(callback);
    }

    /**
     * All four values go into requestParams as text, so page 2 of size 20 sends "2" and "20". A
     * second call replaces the same four keys.
     */
    public void setParams(String currencyId, String blockchain, int page, int size) {
        requestParams.put("currency_id", currencyId);
        requestParams.put("blockchain", blockchain);
        requestParams.put("page", String.valueOf(page));
        requestParams.put("size", String.valueOf(size));
    }

    @Override
    protected Result<ListData<HoldCoinBean>> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
        // HoldCoinBean items rather than plain maps.
        return gson.fromJson(response, new TypeToken<Result<ListData<HoldCoinBean>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "chain/holders";
    }
}
