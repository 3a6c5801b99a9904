/*
 * Describes the GET kline/pricechart request. setParams fills the query values, and parseResult
 * turns the response JSON into Result<KlineDataList> with Gson. As with CoinDetailRequest,
 * setParams is meant to be called before doRequest. The callback given to the constructor goes to
 * BaseRequest.
 */
package com.welvivia.mytoken.quote.detail.chart.pricechart;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.KlineDataList;
import com.welvivia.mytoken.model.LinePeriod;
import com.welvivia.mytoken.model.Result;

/**
 * GET kline/pricechart: a coin's price on a market over a period, in an anchor currency.
 */
public class PriceChartRequest extends BaseRequest<Result<KlineDataList>> {
    public PriceChartRequest(DataCallback<Result<KlineDataList>> callback) {
        super(callback);
    }

    public void setParams(String comId, String marketId, LinePeriod period, String anchor) {
        requestParams.put("com_id", comId);
        requestParams.put("market_id", marketId);
        // A null period stores a null value under period rather than calling getPeriod on null.
        requestParams.put("period", period == null ? null : period.getPeriod());
        requestParams.put("anchor", anchor);
    }

    @Override
    protected Result<KlineDataList> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to build
        // a KlineDataList inside a Result.
        return gson.fromJson(response, new TypeToken<Result<KlineDataList>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "kline/pricechart";
    }
}
