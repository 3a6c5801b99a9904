/*
 * Lets the user pick the market whose price an asset uses, then saves that choice and hands it
 * back to the calling screen. toSearch starts it for a result with the currency, symbol, current
 * market and book ids. onCreate reads them, and getAllSearch fetches the markets for the currency.
 * The fetched list stays in sourceMarket, while adapterMarketList, shared with CoinExchAdapter, is
 * refilled from it on every text change. Picking a different market sends AssetPriceExchRequest
 * and returns the Market only once the server accepts.
 */
package com.welvivia.mytoken.coinasset.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.SearchEditText;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.DividerItemDecoration;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.coinasset.AssetPriceExchRequest;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Market;
import com.welvivia.mytoken.model.MarketList;
import com.welvivia.mytoken.model.Result;

import java.util.ArrayList;

public class SearchExchActivity extends BaseToolbarActivity implements CoinExchAdapter.OnMarketClick {
    private SearchExchRequest searchExchRequest;
    @Bind(R.id.layoutSearch)
    LinearLayout layoutSearch;
    @Bind(R.id.etSearch)
    SearchEditText etSearch;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    public static final String TAG_MARKET = "market";
    private String currencyId;
    private String marketId;
    private ArrayList<Market> adapterMarketList;//适配的list
    private ArrayList<Market> sourceMarket;//网络请求的另一份
    private CoinExchAdapter coinExchAdapter;
    private static final String TAG_COIN_ID = "currencyId";
    private static final String TAG_MARKET_ID = "marketId";
    private static final String TAG_BOOK_ID = "bookId";
    private String bookId;
    private static final String TAG_SYMBOL = "symbol";
    private String symbol;
    /**
     * ButterKnife.bind must come before anything touches etSearch or rv. The adapter exists only
     * after getAllSearch's success callback, so until then the text watcher below returns early.
     */
    @Override
    public void onCreate() {
        setContentView(R.layout.activity_asset_seartch_exch);
        ButterKnife.bind(this);
        currencyId = getIntent().getStringExtra(TAG_COIN_ID);
        marketId = getIntent().getStringExtra(TAG_MARKET_ID);
        bookId = getIntent().getStringExtra(TAG_BOOK_ID);
        symbol = getIntent().getStringExtra(TAG_SYMBOL);
        getSupportActionBar().setTitle(symbol + " " + getString(R.string.asset_search_title));
        adapterMarketList = new ArrayList<>();
        getAllSearch();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapterMarketList == null || coinExchAdapter == null) {
                    return;
                }
                //过滤list
                ArrayList<Market> filterList = filterMarket();
                //重置数据源,adapter
                adapterMarketList.clear();
                // adapterMarketList is refilled in place rather than replaced because
                // CoinExchAdapter holds this same list object.
                adapterMarketList.addAll(filterList);
                coinExchAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a new list from sourceMarket using the trimmed search text. Empty text keeps every
     * market; otherwise a market stays when its searchField contains the text, case-sensitively,
     * so "BTC" matches a searchField of "BTCUSDT" but "btc" does not. Returns an empty list before
     * markets have loaded or when none came back.
     */
    private ArrayList<Market> filterMarket() {
        ArrayList<Market> list = new ArrayList<>();
        if (sourceMarket == null || sourceMarket.size() <= 0) {
            return list;
        }
        String search = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            list.addAll(sourceMarket);
        } else {
            for (Market market : sourceMarket) {
                if (market.searchField.contains(search)) {
                    list.add(market);
                }
            }
        }
        return list;
    }

    /**
     * Requests the markets for currencyId. Only on success does it store them, mark the current
     * one, and create and attach the adapter and layout manager, so rv stays empty after an error.
     */
    private void getAllSearch() {
        searchExchRequest = new SearchExchRequest(new DataCallback<Result<MarketList>>() {
            @Override
            public void onSuccess(Result<MarketList> result) {
                if (!result.isSuccess(true)) {
                    ToastUtils.makeToast(result.getErrorMsg());
                } else {
                    sourceMarket = result.data.marketList;
                    // A null marketList ends here, leaving coinExchAdapter null so later filtering
                    // does nothing.
                    if (sourceMarket == null) {
                        return;
                    }
                    // The market whose id, as a string, equals the one passed in is flagged as
                    // checked; TextUtils.equals also copes with a null marketId.
                    for (Market market : sourceMarket) {
                        if (TextUtils.equals(marketId, String.valueOf(market.id))) {
                            market.isChecked = true;
                        }
                    }
                    adapterMarketList.addAll(sourceMarket);
                    coinExchAdapter = new CoinExchAdapter(adapterMarketList, SearchExchActivity.this);
                    rv.setLayoutManager(new LinearLayoutManager(SearchExchActivity.this));
                    rv.addItemDecoration(new DividerItemDecoration(SearchExchActivity.this));
                    rv.setAdapter(coinExchAdapter);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.makeToast(msg);
            }
        });
        searchExchRequest.setParams(currencyId);
        searchExchRequest.doRequest(this);
    }

    @Override
    public void destroy() {

    }

    /**
     * checkedMarketId is the currently chosen market. The result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void toSearch(Activity activity, String currencyId, String symbol, String checkedMarketId, String bookId, int requestCode) {
        // onCreate reads these extras back under the same keys.
        Intent intent = new Intent(activity, SearchExchActivity.class);
        intent.putExtra(TAG_COIN_ID, currencyId);
        intent.putExtra(TAG_MARKET_ID, checkedMarketId);
        intent.putExtra(TAG_SYMBOL, symbol);
        intent.putExtra(TAG_BOOK_ID, bookId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Choosing the market already in use just closes the screen without calling setResult, so the
     * caller sees RESULT_CANCELED. Any other market is first saved on the server for the book and
     * currency. Only when that succeeds is the Market put in the result under TAG_MARKET with
     * RESULT_OK, which needs Market to be Parcelable or Serializable. A refusal or an error shows
     * a toast and keeps the screen open.
     */
    @Override
    public void onMarketClick(final Market market) {
        if (String.valueOf(market.id).equals(marketId)) {
            finish();
        } else {
            AssetPriceExchRequest request = new AssetPriceExchRequest(new DataCallback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra(TAG_MARKET, market);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.makeToast(result.getErrorMsg());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.makeToast(msg);
                }
            });
            request.setParams(bookId, currencyId, String.valueOf(market.id));
            request.doRequest(SearchExchActivity.this);
        }
    }
}
