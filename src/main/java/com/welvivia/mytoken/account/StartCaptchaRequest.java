/*
 * Posts to user/startcaptcha with one scene parameter and parses the JSON reply into a Result of
 * GTAPI1Bean.
 */
package com.welvivia.mytoken.account;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.GTAPI1Bean;
import com.welvivia.mytoken.model.Result;

/**
 * POST user/startcaptcha: a new captcha challenge, for a sign-in or for a phone code.
 */
public class StartCaptchaRequest extends BaseRequest<Result<GTAPI1Bean>> {
    public StartCaptchaRequest(DataCallback<Result<GTAPI1Bean>> callback, boolean isForPhoneCode) {
        super(callback);
        // The scene is fixed at construction, so a request for the other scene needs a new
        // instance.
        requestParams.put("scene", isForPhoneCode ? "phone_code" : "login");
    }

    @Override
    protected Result<GTAPI1Bean> parseResult(String response) {
        // The anonymous TypeToken keeps the full generic type at runtime, so Gson builds the inner
        // data as a GTAPI1Bean rather than a plain map.
        return gson.fromJson(response, new TypeToken<Result<GTAPI1Bean>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "user/startcaptcha";
    }
}
