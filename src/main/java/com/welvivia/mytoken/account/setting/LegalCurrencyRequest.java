/*
 * Loads the legal currency list with a plain GET and parses it into a Result of LegalCurrencyList,
 * the same model type whose getLocalCurrency SettingInstance uses.
 */
package com.welvivia.mytoken.account.setting;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.LegalCurrencyList;
import com.welvivia.mytoken.model.Result;

/**
 * GET currency/legalcurrency: the legal currencies and their rates.
 */
public class LegalCurrencyRequest extends BaseRequest<Result<LegalCurrencyList>> {
    @Override
    protected Result<LegalCurrencyList> parseResult(String response) {
        // Without the TypeToken's captured type, Gson could not know the inner type and would
        // return untyped maps for the data.
        return gson.fromJson(response, new TypeToken<Result<LegalCurrencyList>>() {
        }.getType());
    }

    public LegalCurrencyRequest(DataCallback<Result<LegalCurrencyList>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "currency/legalcurrency";
    }
}
