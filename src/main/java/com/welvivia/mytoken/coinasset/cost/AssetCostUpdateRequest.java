/*
 * Sends an edit of an existing principal record: the constructor fixes the POST path and the
 * Result reply type, and setParams fills the form before the caller's doRequest sends it.
 */
package com.welvivia.mytoken.coinasset.cost;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetCostRecord;
import com.welvivia.mytoken.model.AssetCostSource;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/costupdate: changes a principal record.
 */
public class AssetCostUpdateRequest extends AssetRequest<Result> {
    public AssetCostUpdateRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/costupdate", Result.class);
    }

    public void setParams(AssetCostSource source, AssetCostRecord record, String cost, String time, String remark,
                          String currency, String assetBookId) {
        // The record's id picks the row to change; is_in goes out as 1 or 0 from source.in, and
        // the chosen currency travels under the key anchor.
        put("id", record.id).put("source", source.id).put("is_in", source.in ? 1 : 0).put("cost", cost).put("time", time)
                .put("remark", remark).put("anchor", currency).put("asset_book_id", assetBookId);
    }
}
