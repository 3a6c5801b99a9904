package com.welvivia.mytoken.coinasset;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/currencydelete: deletes all of a book's records of a coin.
 */
public class AssertCurrencyDeleteRequest extends AssetRequest<Result> {
    public AssertCurrencyDeleteRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/currencydelete", Result.class);
    }

    public void setParams(String currencyId, String assetBookId) {
        put("currency_id", currencyId).put("asset_book_id", assetBookId);
    }
}
