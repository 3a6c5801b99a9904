/*
 * Fetches one page of a market group's coin list by GET and parses the JSON answer into
 * Result<CoinList>. Callers fill the query with setParams before sending, and the result goes to
 * the callback given to the constructor.
 */
package com.welvivia.mytoken.quote.quotelist;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.CoinGroup;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.Result;

/**
 * GET currency/currencylist: one page of a market tab's coins.
 */
public class CurrencyListRequest extends BaseRequest<Result<CoinList>> {
    @Override
    protected Result<CoinList> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the nested
        // CoinList rather than a raw map.
        return gson.fromJson(response, new TypeToken<Result<CoinList>>() {
        }.getType());
    }

    public CurrencyListRequest(DataCallback<Result<CoinList>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "currency/currencylist";
    }

    /**
     * A null sortBy or marketId leaves that filter out.
     */
    public void setParams(CoinGroup group, int page, String sortBy, String marketId, boolean ascending) {
        // group must not be null. Example: (g, 2, "price", null, false) sends group_id, page "2",
        // sort "price" and order "desc", and no market_id.
        requestParams.put("group_id", group.id);
        requestParams.put("page", String.valueOf(page));
        if (sortBy != null) {
            requestParams.put("sort", sortBy);
            requestParams.put("order", ascending ? "asc" : "desc");
        }
        if (marketId != null) {
            requestParams.put("market_id", marketId);
        }
    }
}
