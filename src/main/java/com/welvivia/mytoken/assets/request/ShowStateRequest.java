/*
 * Fetches the show state with a GET and parses it into a Result of ShowStateBean;
 * UserWalletActivity runs it on open and saves the data when the reply succeeds.
 */
package com.welvivia.mytoken.assets.request;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.ShowStateBean;
import com.welvivia.mytoken.model.Result;

/**
 * GET asset/showstate: whether the user keeps assets in management mode.
 */
public class ShowStateRequest extends BaseRequest<Result<ShowStateBean>> {
    @Override
    protected Result<ShowStateBean> parseResult(String response) {
        // Gson needs the TypeToken's captured type to build the inner data as a ShowStateBean
        // instead of a map.
        return gson.fromJson(response, new TypeToken<Result<ShowStateBean>>() {
        }.getType());
    }

    public ShowStateRequest(DataCallback<Result<ShowStateBean>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "asset/showstate";
    }
}
