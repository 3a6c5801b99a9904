package com.welvivia.mytoken.coinasset;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.coinasset.fragment.AssetDataModel;
import com.welvivia.mytoken.coinasset.fragment.AssetIncomeTrendFragment;
import com.welvivia.mytoken.coinasset.fragment.AssetIncomeTrendPercentFragment;
import com.welvivia.mytoken.coinasset.fragment.AssetInfoFragment;
import com.welvivia.mytoken.coinasset.fragment.AssetPercentFragment;
import com.welvivia.mytoken.coinasset.search.SearchAssetActivity;
import com.welvivia.mytoken.coinasset.search.SearchAssetAdapter;
import com.welvivia.mytoken.model.AssetBookItemList;

import java.util.ArrayList;

/**
 * The asset page of the home: the default book's totals, how it splits, its profit charts and its
 * holdings (tap for the detail, long-press to delete, edit or move), and the ways to search and
 * add records. It reloads each time it comes back into view.
 */
public class CoinAssetFragment extends BaseFragment {
    private View view;
    private RecyclerView rvAsset;
    private AssetDataModel assetDataModel;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_coin_asset, null);
        rvAsset = view.findViewById(R.id.rv_asset);
        return view;
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_asset_info, new AssetInfoFragment())
                    .add(R.id.layout_asset_percent, new AssetPercentFragment())
                    .add(R.id.layout_asset_trend, new AssetIncomeTrendFragment())
                    .add(R.id.layout_asset_month, new AssetIncomeTrendPercentFragment())
                    .commit();
        }
        rvAsset.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchAssetActivity.class)));
        view.findViewById(R.id.tv_add).setOnClickListener(v ->
                CoinAssetEditActivity.toAssetEdit(getActivity(), CoinAssetEditActivity.TYPE_ADD, null, 0));
        view.findViewById(R.id.tv_quick_add).setOnClickListener(v ->
                CoinAssetEditFragment.toAssetEdit(getActivity(), CoinAssetEditActivity.TYPE_ADD, null, 0));
        assetDataModel = ViewModelProviders.of(requireActivity()).get(AssetDataModel.class);
        assetDataModel.getAssetData().observe(getViewLifecycleOwner(), summary -> {
            AssetBookItemList book = new AssetBookItemList();
            book.bookId = summary.assetBookId;
            book.bookName = summary.bookName;
            book.assetList = summary.assetList;
            ArrayList<AssetBookItemList> books = new ArrayList<>();
            books.add(book);
            rvAsset.setAdapter(new SearchAssetAdapter(getActivity(), books));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        assetDataModel.load();
    }

    @Override
    public void whenDestroy() {
    }
}
