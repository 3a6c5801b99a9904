/*
 * Fetches one page of contract rows with a GET to contract/symboldetail. setParams fills coin and
 * page, and parseResult reads the body through Gson as a Result of SymbolDetailBean.
 */
package com.welvivia.mytoken.quote.contract;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * One page of the contract table, of every coin or of one.
 */
public class SymbolDetailRequest extends BaseRequest<Result<SymbolDetailBean>> {
    public SymbolDetailRequest(DataCallback<Result<SymbolDetailBean>> callback) {
        super(callback);
    }

    /**
     * The two-argument form adds coin, then sets page exactly as the one-argument form does. A
     * later setParams(page) leaves an earlier coin in place, so the same request keeps its coin
     * filter.
     */
    public void setParams(String coin, int page) {
        requestParams.put("coin", coin);
        setParams(page);
    }

    public void setParams(int page) {
        requestParams.put("page", String.valueOf(page));
    }

    @Override
    protected Result<SymbolDetailBean> parseResult(String response) {
        return gson.fromJson(response, new TypeToken<Result<SymbolDetailBean>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "contract/symboldetail";
    }
}
