package com.welvivia.mytoken;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.AdListBean;
import com.welvivia.mytoken.model.Result;

/**
 * Requests ad/adshow with GET. The raw body is corrected before conversion to Result<AdListBean>.
 */
public class AdRequest extends BaseRequest<Result<AdListBean>> {

    /**
     * Any Throwable while correcting is only printed, so parseResult still converts the object as
     * received.
     */
    private void correctIfNeed(JsonObject jsonObject) {
        try {
            // drop a leading null entry from data.adv_places
            JsonArray adv_places = jsonObject.getAsJsonObject("data").getAsJsonArray("adv_places");
            if (adv_places.get(0).isJsonNull()) {
                adv_places.remove(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Result<AdListBean> parseResult(String response) {
        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
        correctIfNeed(jsonObject);
        return gson.fromJson(jsonObject, new TypeToken<Result<AdListBean>>() {
        }.getType());
    }

    public AdRequest(DataCallback<Result<AdListBean>> callback) {
        super(callback);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "ad/adshow";
    }

    public void setParams(String adType) {
        requestParams.put("ad_type", adType);
    }
}
