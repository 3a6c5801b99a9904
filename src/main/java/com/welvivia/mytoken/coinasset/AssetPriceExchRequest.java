package com.welvivia.mytoken.coinasset;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/priceexchange: the market whose price values a book's holding of a coin.
 */
public class AssetPriceExchRequest extends AssetRequest<Result> {
    public AssetPriceExchRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/priceexchange", Result.class);
    }

    public void setParams(String bookId, String currencyId, String marketId) {
        put("asset_book_id", bookId).put("currency_id", currencyId).put("market_id", marketId);
    }
}
