/*
 * Runs a text search for assets and lists the results. A tap on the search text or the keyboard's
 * search action reads the trimmed input and calls doSearch. doSearch skips empty input, remembers
 * the key, cancels any pending request and starts a new SearchAssetRequest. On success a new
 * SearchAssetAdapter for the returned list is set on rvAsset, and both kinds of failure appear as
 * a toast. onResume repeats the remembered key, and destroy cancels the outstanding request.
 */
package com.welvivia.mytoken.coinasset.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.OnClickListenerWithCheck;
import com.welvivia.mytoken.base.SearchEditText;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.DividerItemDecoration;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.AssetBookItemList;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

public class SearchAssetActivity extends BaseToolbarActivity {
    @Bind(R.id.et_search)
    SearchEditText etSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.layout_search)
    LinearLayout layoutSearch;
    @Bind(R.id.rv_asset)
    RecyclerView rvAsset;

    private String preSearchKey;
    private SearchAssetRequest searchAssetRequest;

    @Override
    public void destroy() {
        // Only the latest request can still be pending, because each doSearch cancels the one
        // before.
        if (searchAssetRequest != null) {
            searchAssetRequest.cancelRequest();
        }
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_search_asset);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(R.string.search_asset_title);
        rvAsset.setLayoutManager(new LinearLayoutManager(this));
        rvAsset.addItemDecoration(new DividerItemDecoration(this));
        tvSearch.setOnClickListener(new OnClickListenerWithCheck() {
            @Override
            public void onTrulyClick(View v) {
                doSearch(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(etSearch.getText().toString().trim());
            }
            // Returning false leaves the action unconsumed, so the editor's own handling of the
            // search key still runs.
            return false;
        });
    }

    private void doSearch(String key) {
        // Callers trim first, so whitespace-only input such as "  " arrives as "" and returns here
        // without touching preSearchKey or the pending request.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The key is stored before the request is sent, so onResume repeats it even when this
        // search fails.
        preSearchKey = key;
        // An earlier search still pending is dropped, so its late answer cannot replace this one's.
        if (searchAssetRequest != null) searchAssetRequest.cancelRequest();
        searchAssetRequest = new SearchAssetRequest(new DataCallback<Result<ArrayList<AssetBookItemList>>>() {
            @Override
            public void onSuccess(Result<ArrayList<AssetBookItemList>> result) {
                if (result.isSuccess()) {
                    ArrayList<AssetBookItemList> assetBookItemList = result.data;
                    // A new adapter replaces the old one on every successful search rather than
                    // updating it in place.
                    SearchAssetAdapter adapter = new SearchAssetAdapter(SearchAssetActivity.this, assetBookItemList);
                    rvAsset.setAdapter(adapter);
                } else {
                    ToastUtils.makeToast(result.getErrorMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        // The stored key becomes the request's parameter before doRequest sends it with this
        // activity.
        searchAssetRequest.setParams(preSearchKey);
        searchAssetRequest.doRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeat the last search so the results are refreshed on return
        if (preSearchKey != null) {
            doSearch(preSearchKey);
        }
    }

}
