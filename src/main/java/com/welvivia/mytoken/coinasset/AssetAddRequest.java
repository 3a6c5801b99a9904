package com.welvivia.mytoken.coinasset;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;

/**
 * POST asset/assetadd: a buy or sell of a coin, into the default book.
 */
public class AssetAddRequest extends AssetRequest<Result> {
    public AssetAddRequest(DataCallback<Result> callback) {
        super(callback, ApiClient.Method.POST, "asset/assetadd", Result.class);
    }

    public void setParams(boolean isBuy, String currency, String currencyId, String amount, int type, String marketId,
                          String costPrice, long buyTime, String walletAddress, String remark) {
        put("is_buy", isBuy ? 1 : 0).put("anchor", currency).put("currency_id", currencyId).put("amount", amount)
                .put("type", type).put("market_id", marketId).put("cost_price", costPrice).put("buy_time", buyTime)
                .put("wallet", walletAddress).put("remark", remark);
    }
}
