/*
 * Builds the holdings search: setParams sets the keyword and doRequest sends it. The reply is a
 * Result holding one AssetBookItemList per book.
 */
package com.welvivia.mytoken.coinasset.search;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetBookItemList;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

/**
 * GET asset/searchasset: the holdings whose coin matches the keyword, book by book.
 */
public class SearchAssetRequest extends AssetRequest<Result<ArrayList<AssetBookItemList>>> {
    public SearchAssetRequest(DataCallback<Result<ArrayList<AssetBookItemList>>> callback) {
        // A TypeToken subclass keeps the nested generic type, which a plain class literal would
        // lose, so Gson can parse the list.
        super(callback, ApiClient.Method.GET, "asset/searchasset", new TypeToken<Result<ArrayList<AssetBookItemList>>>() {
        }.getType());
    }

    public void setParams(String keyword) {
        put("keyword", keyword);
    }
}
