/*
 * Describes a GET call to the red-envelope activity endpoint, and turns its JSON reply into a
 * Result that wraps a RedEnvelopeBean, which is handed to the DataCallback given at construction.
 */
package com.welvivia.mytoken.main.dialog;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.RedEnvelopeBean;
import com.welvivia.mytoken.model.Result;

public class RedEnvelopeRequest extends BaseRequest<Result<RedEnvelopeBean>> {
    public RedEnvelopeRequest(DataCallback<Result<RedEnvelopeBean>> callback) {
        super(callback);
    }

    @Override
    protected String getRequestUrl() {
        return "/activity/redenvelopes";
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected Result<RedEnvelopeBean> parseResult(String response) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can fill both the
        // Result wrapper and its nested RedEnvelopeBean.
        return gson.fromJson(response, new TypeToken<Result<RedEnvelopeBean>>() {
        }.getType());
    }
}
