/*
 * Builds a coin's detail screen from the Coin in the intent: header text, three tabs and one
 * shared CoinDetail load. Each tab selection replaces the content with a fresh fragment.
 * loadDetail runs once in onCreate. Tabs that need the detail call getCoin, which queues them
 * until deliver stores the result and answers every waiting listener, so a tab opened before or
 * after the load gets the same object.
 */
package com.welvivia.mytoken.quote.detail.kline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinDetail;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.quote.chain.HoldersCoinFragment;
import com.welvivia.mytoken.quote.detail.chart.PriceChartFragment;
import com.welvivia.mytoken.quote.detail.introduce.CoinProjectFragment;
import com.welvivia.mytoken.quote.income.CumulativeIncomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A coin's detail page: its price, then tabs for the price chart, the wallet holders and the
 * project. The project (CoinDetail) is loaded once and handed to the tabs that ask for it.
 */
public class CoinDetailChartActivity extends BaseToolbarActivity {
    /**
     * Key for the coin in both the intent extra and the price chart fragment's arguments.
     */
    public static final String TAG_COIN = "coinTag";

    public interface OnGetCoin {
        void onGetCoin(CoinDetail coin);
    }

    private Coin coin;
    private CoinDetail coinDetail;
    /**
     * Set even when the load fails, so later callers are never queued.
     */
    private boolean detailLoaded;
    /**
     * Listeners that asked before the load finished.
     */
    private final List<OnGetCoin> waiting = new ArrayList<>();
    private CoinDetailRequest detailRequest;

    public static void toDetail(Context context, Coin coin) {
        context.startActivity(new Intent(context, CoinDetailChartActivity.class).putExtra(TAG_COIN, coin));
    }

    @Override
    public void onCreate() {
        // Expects a Coin under TAG_COIN; the following lines dereference it.
        coin = getIntent().getParcelableExtra(TAG_COIN);
        setContentView(R.layout.activity_coin_detail);
        setTitle(coin.symbol);
        ((TextView) findViewById(R.id.tv_coin_name)).setText(coin.symbol + " " + coin.name + " · " + coin.market_name);
        ((TextView) findViewById(R.id.tv_coin_price)).setText(coin.price_display + " " + coin.anchor);
        TextView cumulative = findViewById(R.id.tv_cumulative);
        cumulative.setOnClickListener(v -> startActivity(new Intent(this, CumulativeIncomeActivity.class)
                .putExtra("title", coin.symbol)));

        TabLayout tabs = findViewById(R.id.tab_detail);
        tabs.addTab(tabs.newTab().setText(R.string.tab_price_chart));
        tabs.addTab(tabs.newTab().setText(R.string.tab_holders));
        tabs.addTab(tabs.newTab().setText(R.string.tab_project));
        // The listener is added after the tabs, so selecting the first tab on add does not call
        // showTab; the showTab(0) below shows it instead. Reselecting a tab does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
        loadDetail();
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            Bundle args = new Bundle();
            args.putParcelable(TAG_COIN, coin);
            fragment = PriceChartFragment.getFragment(args);
        } else if (position == 1) {
            fragment = HoldersCoinFragment.getHoldersCoinFragment(coin.symbol, coin.currency_id);
        } else {
            fragment = new CoinProjectFragment();
        }
        // replace drops the previous tab's fragment, so switching back builds a new one whose
        // state starts over.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail, fragment).commit();
    }

    private void loadDetail() {
        detailRequest = new CoinDetailRequest(new DataCallback<Result<CoinDetail>>() {
            @Override
            public void onSuccess(Result<CoinDetail> result) {
                // A failed result and a network error both deliver null, so waiting tabs always
                // hear back once.
                deliver(result.isSuccess(true) ? result.data : null);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                deliver(null);
            }
        });
        detailRequest.setParams(coin.currency_id);
        detailRequest.doRequest(this);
    }

    private void deliver(CoinDetail detail) {
        coinDetail = detail;
        // Set before the loop, so a listener that calls getCoin during delivery is answered
        // directly rather than queued.
        detailLoaded = true;
        // Iterates a copy and then clears the list, so each waiting listener is called exactly
        // once.
        for (OnGetCoin listener : new ArrayList<>(waiting)) {
            listener.onGetCoin(detail);
        }
        waiting.clear();
    }

    /**
     * Hands the coin's project to the listener once it is loaded (null when it could not be).
     */
    public void getCoin(OnGetCoin listener) {
        // Example: a project tab opened before the response is queued and later called by deliver.
        // Opened again afterwards, it is answered here at once with the stored detail, which may
        // be null.
        if (detailLoaded) {
            listener.onGetCoin(coinDetail);
        } else {
            waiting.add(listener);
        }
    }

    public Coin getCoin() {
        return coin;
    }

    @Override
    public void destroy() {
        // Cancels the detail load when the screen goes away.
        if (detailRequest != null) {
            detailRequest.cancelRequest();
        }
    }
}
