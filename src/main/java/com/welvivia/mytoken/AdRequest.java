package com.welvivia.mytoken;

import com.google.gson.f_2;
import com.google.gson.k_2;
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
    private void correctIfNeed(k_2 jsonObject) {
        try {
            // drop a leading null entry from data.adv_places
            f_2 adv_places = jsonObject.t("data").s("adv_places");
            if (adv_places.n(0).i()) {
                adv_places.p(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Result<AdListBean> parseResult(String response) {
        k_2 jsonObject = gson.l(response, k_2.class);
        correctIfNeed(jsonObject);
        return gson.i(jsonObject, new TypeToken<Result<AdListBean>>() {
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
