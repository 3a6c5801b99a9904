/*
 * Requests the overall futures figures with a GET to contract/globalsummary, with no query
 * parameters. parseResult reads the body through Gson as a Result of GlobalSummaryBean, and the
 * constructor's callback is passed on to BaseRequest.
 */
package com.welvivia.mytoken.quote.contract;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.quote.contract.market.GlobalSummaryBean;

/**
 * The futures market as a whole: open interest, liquidations, funding rates, long/short.
 */
public class GlobalSummaryRequest extends BaseRequest<Result<GlobalSummaryBean>> {
    public GlobalSummaryRequest(DataCallback<Result<GlobalSummaryBean>> callback) {
        super(callback);
    }

    @Override
    protected Result<GlobalSummaryBean> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // GlobalSummaryBean.
        return gson.fromJson(response, new TypeToken<Result<GlobalSummaryBean>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "contract/globalsummary";
    }
}
