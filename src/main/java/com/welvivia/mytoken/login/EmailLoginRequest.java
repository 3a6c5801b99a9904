/*
 * Defines the sign-in call for BaseRequest: the request method and path, the form fields put in
 * requestParams, and how the response text becomes a Result of User. Callers set the email,
 * password and captcha fields before calling doRequest.
 */
package com.welvivia.mytoken.login;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.User;

/**
 * POST user/login: signs in with an account's email and password; the answer is the user with
 * its token.
 */
public class EmailLoginRequest extends BaseRequest<Result<User>> {
    public EmailLoginRequest(DataCallback<Result<User>> callback) {
        super(callback);
    }

    public void setParams(String email, String password) {
        requestParams.put("email", email);
        requestParams.put("password", password);
    }

    /**
     * The captcha the user passed before signing in.
     */
    public void setCaptcha(String challenge, String seccode, String validate) {
        // The three values a passed captcha check gives, sent under their geetest_ names.
        requestParams.put("geetest_challenge", challenge);
        requestParams.put("geetest_seccode", seccode);
        requestParams.put("geetest_validate", validate);
    }

    @Override
    protected Result<User> parseResult(String response) {
        // The anonymous TypeToken keeps the full generic type, so Gson parses data as a User
        // rather than a map.
        return gson.fromJson(response, new TypeToken<Result<User>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "user/login";
    }
}
