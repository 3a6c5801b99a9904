/*
 * Keeps the summary in LiveData so observers of the shared model receive each new summary. load
 * can run any number of times, and each successful reply replaces the held value.
 */
package com.welvivia.mytoken.coinasset.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetSummary;
import com.welvivia.mytoken.model.Result;

/**
 * The default book's summary, shared by the asset page and its parts.
 */
public class AssetDataModel extends ViewModel {
    private final MutableLiveData<AssetSummary> assetData = new MutableLiveData<>();

    public LiveData<AssetSummary> getAssetData() {
        return assetData;
    }

    /**
     * GET asset/summary; on a failure the last summary stays.
     */
    public void load() {
        // The callback writes the reply's data straight into the LiveData. The TypeToken keeps the
        // generic Result<AssetSummary> type so Gson can parse it.
        AssetRequest.<AssetSummary>of(ApiClient.Method.GET, "asset/summary", new TypeToken<Result<AssetSummary>>() {
        }.getType(), assetData::setValue).doRequest(null);
    }
}
