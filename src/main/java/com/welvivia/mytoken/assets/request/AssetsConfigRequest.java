/*
 * Fetches the asset centre's configuration with a parameterless GET and parses it into a Result of
 * AssetsConfigBean for the callback passed to the base class.
 */
package com.welvivia.mytoken.assets.request;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.AssetsConfigBean;
import com.welvivia.mytoken.model.Result;

/**
 * GET asset/config: the asset centre's configuration.
 */
public class AssetsConfigRequest extends BaseRequest<Result<AssetsConfigBean>> {
    @Override
    protected Result<AssetsConfigBean> parseResult(String response) {
        // The TypeToken subclass keeps the inner type, AssetsConfigBean, visible to Gson despite
        // type erasure.
        return gson.fromJson(response, new TypeToken<Result<AssetsConfigBean>>() {
        }.getType());
    }

    public AssetsConfigRequest(DataCallback<Result<AssetsConfigBean>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "asset/config";
    }
}
