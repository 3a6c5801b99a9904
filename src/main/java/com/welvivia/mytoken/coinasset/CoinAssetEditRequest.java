package com.welvivia.mytoken.coinasset;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/assetedit: changes a record; it stays a buy or a sell.
 */
public class CoinAssetEditRequest extends AssetRequest<Result> {
    public CoinAssetEditRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/assetedit", Result.class);
    }

    public void setParams(String currency, String id, String currencyId, String amount, int type, String marketId,
                          String costPrice, long buyTime, String walletAddress, String remark) {
        put("anchor", currency).put("id", id).put("currency_id", currencyId).put("amount", amount).put("type", type)
                .put("market_id", marketId).put("cost_price", costPrice).put("buy_time", buyTime)
                .put("wallet", walletAddress).put("remark", remark);
    }
}
