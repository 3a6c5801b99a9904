/*
 * Fetches the K-line periods the server offers with a GET on kline/period. parseResult turns the
 * response text into a Result holding an ArrayList of LinePeriod, which the DataCallback given to
 * the constructor receives.
 */
package com.welvivia.mytoken.quote.detail.period;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.LinePeriod;
import java.util.ArrayList;
import com.welvivia.mytoken.model.Result;

/**
 * GET kline/period: the K-line periods the server offers.
 */
public class KlinePeriodRequest extends BaseRequest<Result<ArrayList<LinePeriod>>> {
    @Override
    protected Result<ArrayList<LinePeriod>> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime. A plain class
        // literal would lose the LinePeriod element type to erasure, and Gson would fill the list
        // with untyped maps.
        return gson.fromJson(response, new TypeToken<Result<ArrayList<LinePeriod>>>() {
        }.getType());
    }

    public KlinePeriodRequest(DataCallback<Result<ArrayList<LinePeriod>>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "kline/period";
    }
}
