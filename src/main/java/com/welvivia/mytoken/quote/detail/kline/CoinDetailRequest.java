/*
 * Describes the GET currency/coindetail request. setParams stores the currency id, and parseResult
 * reads the JSON into Result<CoinDetail> with Gson. CoinDetailChartActivity sets the id before
 * doRequest and cancels the request in destroy.
 */
package com.welvivia.mytoken.quote.detail.kline;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.CoinDetail;
import com.welvivia.mytoken.model.Result;

/**
 * GET currency/coindetail: a coin's project, its introduction and token allocation.
 */
public class CoinDetailRequest extends BaseRequest<Result<CoinDetail>> {
    public CoinDetailRequest(DataCallback<Result<CoinDetail>> callback) {
        super(callback);
    }

    public void setParams(String currencyId) {
        requestParams.put("currency_id", currencyId);
    }

    @Override
    protected Result<CoinDetail> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to build
        // a CoinDetail inside a Result.
        return gson.fromJson(response, new TypeToken<Result<CoinDetail>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "currency/coindetail";
    }
}
