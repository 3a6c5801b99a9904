/*
 * Defines the POST request to asset/assetincometrend, whose JSON reply Gson parses into a Result
 * wrapping an AssetIncomeList. gson, requestParams and the sending logic come from BaseRequest.
 */
package com.welvivia.mytoken.coinasset.fragment;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.AssetIncomeList;
import com.welvivia.mytoken.model.Result;

public class AssetIncometrendRequest extends BaseRequest<Result<AssetIncomeList>> {
    @Override
    protected Result<AssetIncomeList> parseResult(String res) {
        // The anonymous TypeToken keeps the full generic type, so Gson builds a typed
        // AssetIncomeList instead of plain maps.
        return gson.fromJson(res, new TypeToken<Result<AssetIncomeList>>() {
        }.getType());
    }

    public AssetIncometrendRequest(DataCallback<Result<AssetIncomeList>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "asset/assetincometrend";
    }

    /**
     * Only this method adds asset_book_id in this class. Unless it is called, no book is named in
     * the request.
     */
    public void setParams(String assetBookId) {
        requestParams.put("asset_book_id", assetBookId);
    }
}
