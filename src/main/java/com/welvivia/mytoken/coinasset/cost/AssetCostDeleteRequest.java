package com.welvivia.mytoken.coinasset.cost;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/costdelete: deletes a principal record.
 */
public class AssetCostDeleteRequest extends AssetRequest<Result> {
    public AssetCostDeleteRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/costdelete", Result.class);
    }

    public void setParams(String assetBookId, long id) {
        put("asset_book_id", assetBookId).put("id", id);
    }
}
