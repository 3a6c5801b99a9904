/*
 * Sends a one-off POST to news/admin/remove with the item's id and reports through
 * AdminMagicCallBack. onSuc hands back the same News object when the server accepts; onFail gets
 * the server's localised message or the transport error text.
 */
package com.welvivia.mytoken.admin;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.news.News;

/**
 * What an editor may do from the lists: take a news item off the server. The server tells
 * whether the signed-in user is one.
 */
public class Admin {
    public static void plsShowMagic(News news, Context context, AdminMagicCallBack<News> callBack) {
        BaseRequest<Result<Object>> request = new BaseRequest<Result<Object>>(new DataCallback<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                // A reply that parses but reports failure also goes to onFail, so onSuc means the
                // server accepted the removal, not merely that it answered.
                if (result.isSuccess()) {
                    callBack.onSuc(news);
                } else {
                    callBack.onFail(result.getI18nErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callBack.onFail(errorMsg);
            }
        }) {
            {
                // This instance initializer runs after BaseRequest's constructor, so base-class
                // fields such as requestParams are set up before the id is added.
                requestParams.put("id", news.id);
            }

            @Override
            protected Result<Object> parseResult(String response) {
                return gson.fromJson(response, new TypeToken<Result<Object>>() {
                }.getType());
            }

            @Override
            protected ApiClient.Method getRequestMethod() {
                return ApiClient.Method.POST;
            }

            @Override
            protected String getRequestUrl() {
                return "news/admin/remove";
            }
        };
        // The request is not kept anywhere, so nothing here can cancel it once it is sent.
        request.doRequest(null);
    }
}
