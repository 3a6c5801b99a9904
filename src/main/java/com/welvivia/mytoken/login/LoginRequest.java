/*
 * Describes the auto-login call to the base request: a POST to user/autologin whose body
 * parseResult turns into a Result<User> for the callback given to the constructor.
 * setAutoLoginParams adds the device fields, and must be called before the request is sent for
 * them to go with it.
 */
package com.welvivia.mytoken.login;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import android.os.Build;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.model.Result;

/**
 * POST user/autologin: signs the device in, creating its user on the first call.
 */
public class LoginRequest extends BaseRequest<Result<User>> {
    @Override
    protected Result<User> parseResult(String response) {
        // The anonymous TypeToken keeps the full generic type, so Gson builds a User for data
        // rather than a plain map.
        return gson.fromJson(response, new TypeToken<Result<User>>() {
        }.getType());
    }

    public LoginRequest(DataCallback<Result<User>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "user/autologin";
    }

    /**
     * The device id goes with every request; the auto-login adds what the device is.
     */
    public void setAutoLoginParams() {
        requestParams.put("platform", "android");
        requestParams.put("device_model", Build.MODEL);
    }
}
