package com.welvivia.mytoken.coinasset;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/assetdelete: deletes a record.
 */
public class AssetDeleteRequest extends AssetRequest<Result> {
    public AssetDeleteRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/assetdelete", Result.class);
    }

    public void setParams(String recordId) {
        put("id", recordId);
    }
}
