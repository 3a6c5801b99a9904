/*
 * Builds the request that adds a principal record: the constructor sets the path and reply type,
 * and setParams fills the form before doRequest sends it.
 */
package com.welvivia.mytoken.coinasset.cost;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetCostSource;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/costadd: a new principal record; with no book, the default book's.
 */
public class AssetRecordNewRequest extends AssetRequest<Result> {
    public AssetRecordNewRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/costadd", Result.class);
    }

    public void setParams(AssetCostSource source, String cost, String time, String remark, String currency, String assetBookId) {
        // These are the same fields as AssetCostUpdateRequest but with no record id; is_in becomes
        // 1 or 0 and the currency is sent as anchor.
        put("source", source.id).put("is_in", source.in ? 1 : 0).put("cost", cost).put("time", time).put("remark", remark)
                .put("anchor", currency).put("asset_book_id", assetBookId);
    }
}
