/*
 * Fetches the current user's profile with a GET that adds no parameters of its own, and parses the
 * reply into a Result holding a User.
 */
package com.welvivia.mytoken.account;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.User;

/**
 * GET user/userinfo: the signed-in user's profile.
 */
public class UserInfoRequest extends BaseRequest<Result<User>> {
    public UserInfoRequest(DataCallback<Result<User>> callback) {
        super(callback);
    }

    @Override
    protected Result<User> parseResult(String response) {
        // The TypeToken subclass carries Result<User> past type erasure, so Gson fills in a real
        // User.
        return gson.fromJson(response, new TypeToken<Result<User>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "user/userinfo";
    }
}
