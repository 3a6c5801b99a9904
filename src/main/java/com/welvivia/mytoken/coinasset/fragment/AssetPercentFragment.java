/*
 * Displays the shared asset summary through a single AssetPercentView. It subscribes to the
 * activity's AssetDataModel once the activity exists. Each delivered summary goes straight to the
 * view. The fragment keeps no summary or request state of its own.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.coinasset.view.AssetPercentView;
import com.welvivia.mytoken.model.AssetSummary;

public class AssetPercentFragment extends BaseFragment implements Observer<AssetSummary> {
    @Bind(R.id.percentView)
    AssetPercentView percentView;

    private AssetDataModel assetDataModel;

    @Override
    public void onChanged(AssetSummary assetSummary) {
        // Each delivered summary, as received, is passed to percentView, which does all the
        // rendering.
        percentView.setData(assetSummary);
    }

    @Override
    public void whenDestroy() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        assetDataModel = ViewModelProviders.of(getActivity()).get(AssetDataModel.class);
        // The fragment observes with itself as owner, so updates arrive only while its lifecycle
        // is active.
        assetDataModel.getAssetData().observe(this, this);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_asset_percent, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
