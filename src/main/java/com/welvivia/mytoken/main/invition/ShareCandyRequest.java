/*
 * Describes the share-reward call to the base request: a POST to activity/sharecandy whose answer
 * is parsed into Result<ShareCandyBean> for the callback. setParams adds the share type and must
 * be called before the request is sent.
 */
package com.welvivia.mytoken.main.invition;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.ShareCandyBean;

/**
 * POST activity/sharecandy: the reward for a share, once a share, up to the campaign's daily times.
 */
public class ShareCandyRequest extends BaseRequest<Result<ShareCandyBean>> {
    public ShareCandyRequest(DataCallback<Result<ShareCandyBean>> callback) {
        super(callback);
    }

    public void setParams() {
        // The only share type this class ever sends.
        requestParams.put("share_type", "invite");
    }

    @Override
    protected Result<ShareCandyBean> parseResult(String response) {
        // The TypeToken keeps ShareCandyBean in the parsed type rather than leaving data a plain
        // map.
        return gson.fromJson(response, new TypeToken<Result<ShareCandyBean>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.POST;
    }

    @Override
    protected String getRequestUrl() {
        return "activity/sharecandy";
    }
}
