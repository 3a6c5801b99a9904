/*
 * Tells the base request how to fetch the invitation campaign: a GET to activity/invite with no
 * parameters of its own, with the body parsed into Result<SendInviteBean> and passed to the
 * constructor's callback.
 */
package com.welvivia.mytoken.main.invition;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.SendInviteBean;

/**
 * GET activity/invite: the invitation campaign, its rules, link and rewards.
 */
public class SendinviteRequest extends BaseRequest<Result<SendInviteBean>> {
    public SendinviteRequest(DataCallback<Result<SendInviteBean>> callback) {
        super(callback);
    }

    @Override
    protected Result<SendInviteBean> parseResult(String response) {
        // The TypeToken subclass carries the full generic type, so Gson fills data as a
        // SendInviteBean.
        return gson.fromJson(response, new TypeToken<Result<SendInviteBean>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "activity/invite";
    }
}
