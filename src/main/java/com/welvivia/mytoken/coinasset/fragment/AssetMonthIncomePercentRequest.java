/*
 * Defines the POST request to asset/assetmonthincomepercent. Gson parses its JSON reply into a
 * Result whose data is a plain list of IncomePercentBean. BaseRequest supplies gson, requestParams
 * and the sending.
 */
package com.welvivia.mytoken.coinasset.fragment;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.IncomePercentBean;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

public class AssetMonthIncomePercentRequest extends BaseRequest<Result<ArrayList<IncomePercentBean>>> {
    @Override
    protected Result<ArrayList<IncomePercentBean>> parseResult(String res) {
        // The anonymous TypeToken subclass carries the nested generic type to Gson, so each list
        // element becomes an IncomePercentBean.
        return gson.fromJson(res, new TypeToken<Result<ArrayList<IncomePercentBean>>>() {
        }.getType());
    }

    public AssetMonthIncomePercentRequest(DataCallback<Result<ArrayList<IncomePercentBean>>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "asset/assetmonthincomepercent";
    }

    /**
     * Puts the book id under the same asset_book_id key as the income-trend request.
     */
    public void setParams(String assetBookId){
        requestParams.put("asset_book_id",assetBookId);
    }
}
