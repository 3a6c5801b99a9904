/*
 * Declares a single callback through which an updated asset summary is handed on.
 */
package com.welvivia.mytoken.coinasset.fragment;

import com.welvivia.mytoken.model.AssetSummary;

public interface AssetUpdate {
    void onUpdate(AssetSummary assetSummary);
}
