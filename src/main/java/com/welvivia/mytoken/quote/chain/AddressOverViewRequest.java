/*
 * Builds the overview request for one currency on one chain. setParams puts currency_id and
 * blockchain, and the GET reply is parsed into a Result holding an AddressOverView.
 */
package com.welvivia.mytoken.quote.chain;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.AddressOverView;
import com.welvivia.mytoken.model.Result;

/**
 * GET chain/addressoverview: a chain's holder addresses, their change and trend.
 */
public class AddressOverViewRequest extends BaseRequest<Result<AddressOverView>> {
    public AddressOverViewRequest(DataCallback<Result<AddressOverView>> callback) {
        super(callback);
    }

    public void setParams(String currencyId, String blockchain) {
        requestParams.put("currency_id", currencyId);
        requestParams.put("blockchain", blockchain);
    }

    @Override
    protected Result<AddressOverView> parseResult(String response) {
        // The TypeToken keeps the generic type, so data arrives as an AddressOverView rather than
        // as an untyped map.
        return gson.fromJson(response, new TypeToken<Result<AddressOverView>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "chain/addressoverview";
    }
}
