package com.welvivia.mytoken.coinasset;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.coinasset.assetbook.AssetBookFragment;
import com.welvivia.mytoken.coinasset.assetbook.AssetContextMenu;
import com.welvivia.mytoken.coinasset.search.SearchExchActivity;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.AssetBook;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinItemAsset;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.quote.detail.kline.CoinDetailChartActivity;

/**
 * What a book holds of one coin (GET asset/assetdetail) and its records: tap a record to edit it,
 * long-press to delete or move it, add a record, choose the market that prices the holding. When
 * the holding is gone the screen closes.
 */
public class AssetDetailActivity extends BaseToolbarActivity implements AssetDetailAdapter.OnAction,
        AssetContextMenu.OnAssetAction, AssetBookFragment.OnAction {
    private static final String TAG_ASSET = "tagAsset";
    private static final int REQUEST_UPDATE = 1;
    private AssetItemRecord asset;
    private CoinItemAsset coinItemAsset;
    private RecyclerView rv;

    public static void toAssetDetail(Activity activity, AssetItemRecord record, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AssetDetailActivity.class).putExtra(TAG_ASSET, record), requestCode);
    }

    @Override
    public void onCreate() {
        asset = getIntent().getParcelableExtra(TAG_ASSET);
        rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setContentView(rv);
        getSupportActionBar().setTitle(asset.symbol);
        load();
    }

    private void load() {
        new AssetRequest<Result<CoinItemAsset>>(new DataCallback<Result<CoinItemAsset>>() {
            @Override
            public void onSuccess(Result<CoinItemAsset> result) {
                if (!result.isSuccess(true)) {
                    finish();
                    return;
                }
                coinItemAsset = result.data;
                AssetDetailAdapter adapter = new AssetDetailAdapter(AssetDetailActivity.this, result.data, AssetDetailActivity.this);
                rv.setAdapter(adapter);
                rv.post(adapter::startPercentAnim);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        }, ApiClient.Method.GET, "asset/assetdetail", new TypeToken<Result<CoinItemAsset>>() {
        }.getType()).put("asset_book_id", asset.assetBookId).put("currency_id", asset.currency_id).doRequest(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPDATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            load();
        }
    }

    @Override
    public void onEdit(AssetItemRecord record) {
        record.assetBookId = asset.assetBookId;
        CoinAssetEditActivity.toAssetEdit(this, CoinAssetEditActivity.TYPE_EDIT, record, REQUEST_UPDATE);
    }

    @Override
    public void onLongClick(AssetItemRecord record) {
        record.assetBookId = asset.assetBookId;
        AssetContextMenu.showAssetMenu(this, record, this, true);
    }

    @Override
    public void toDetail(String currencyOnMarketId) {
        CoinDetailChartActivity.toDetail(this, coinItemAsset.currency_info);
    }

    /**
     * The app has no price alerts; the header keeps their link hidden.
     */
    @Override
    public void toPriceRemind(Coin coin) {
    }

    @Override
    public void onExchSelected() {
        SearchExchActivity.toSearch(this, asset.currency_id, asset.symbol, coinItemAsset.market_id, asset.assetBookId, REQUEST_UPDATE);
    }

    @Override
    public void newRecord() {
        AssetItemRecord preset = new AssetItemRecord();
        preset.currency_id = asset.currency_id;
        preset.symbol = asset.symbol;
        CoinAssetEditActivity.toAssetEdit(this, CoinAssetEditActivity.TYPE_ADD_CERTAIN, preset, REQUEST_UPDATE);
    }

    @Override
    public void onDelete(AssetItemRecord record) {
        DialogUtils.showNormalDialog(this, R.string.coin_delete_title, null, R.string.delete, R.string.cancel, () -> {
            AssetDeleteRequest request = new AssetDeleteRequest(AssetRequest.onDone(() -> onDefaultChanged(true)));
            request.setParams(String.valueOf(record.id));
            request.doRequest(this);
        });
    }

    @Override
    public void onTransfer(AssetItemRecord record) {
        AssetBookFragment fragment = new AssetBookFragment();
        fragment.setArguments(asset.assetBookId, true, true, record);
        fragment.setOnAction(this);
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDefaultChanged(boolean isSuccess) {
        setResult(RESULT_OK);
        load();
    }

    @Override
    public void onNameChanged(AssetBook assetBook) {
    }

    @Override
    public void destroy() {
    }
}
