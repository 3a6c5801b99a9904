package com.welvivia.mytoken;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.model.Result;

/**
 * Fetches config/appconfig with GET and parses the body straight into Result<ConfigData>, with no
 * correction pass like AdRequest.
 */
public class ConfigRequest extends BaseRequest<Result<ConfigData>> {
    @Override
    protected Result<ConfigData> parseResult(String response) {
        return gson.fromJson(response, new TypeToken<Result<ConfigData>>() {
        }.getType());
    }

    public ConfigRequest(DataCallback<Result<ConfigData>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "config/appconfig";
    }
}
