/*
 * Asks for the chains one coin runs on. setParams puts the coin id into the query, BaseRequest
 * sends a GET to chain/chains, and parseResult reads the body through Gson as a Result of a
 * ListData of HoldersCoinTabBean.
 */
package com.welvivia.mytoken.quote.chain;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.model.HoldersCoinTabBean;
import com.welvivia.mytoken.model.ListData;
import com.welvivia.mytoken.model.Result;

/**
 * GET chain/chains: the chains a coin lives on, with contract address and introduction.
 */
public class HoldersCoinTabRequest extends BaseRequest<Result<ListData<HoldersCoinTabBean>>> {
    public HoldersCoinTabRequest(DataCallback<Result<ListData<HoldersCoinTabBean>>> callback) {
        super(callback);
    }

    /**
     * This is the only query value; a later call replaces the earlier currency_id.
     */
    public void setParams(String currencyId) {
        requestParams.put("currency_id", currencyId);
    }

    @Override
    protected Result<ListData<HoldersCoinTabBean>> parseResult(String response) {
        return gson.fromJson(response, new TypeToken<Result<ListData<HoldersCoinTabBean>>>() {
        }.getType());
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return ApiClient.Method.GET;
    }

    @Override
    protected String getRequestUrl() {
        return "chain/chains";
    }
}
