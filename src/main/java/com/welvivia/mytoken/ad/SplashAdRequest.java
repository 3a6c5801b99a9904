/*
 * Loads splash ads with a GET and parses the reply into a Result whose data is a list of
 * AdSplashModel.
 */
package com.welvivia.mytoken.ad;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.AdSplashModel;
import java.util.ArrayList;
import com.welvivia.mytoken.model.Result;

/**
 * GET ad/splash: the splash ads running now.
 */
public class SplashAdRequest extends BaseRequest<Result<ArrayList<AdSplashModel>>> {
    @Override
    protected Result<ArrayList<AdSplashModel>> parseResult(String response) {
        // The nested generic type, a list inside a Result, survives only through this TypeToken
        // subclass; a raw class literal would leave the list elements as maps.
        return gson.fromJson(response, new TypeToken<Result<ArrayList<AdSplashModel>>>() {
        }.getType());
    }

    public SplashAdRequest(DataCallback<Result<ArrayList<AdSplashModel>>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "ad/splash";
    }
}
