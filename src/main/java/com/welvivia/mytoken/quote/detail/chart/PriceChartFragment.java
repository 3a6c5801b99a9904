/*
 * Shows a price chart for one coin and market, with one tab per configured period. onAfterCreate
 * reads the ids from the arguments, builds the tabs and restores the saved period. It then asks
 * the host CoinDetailChartActivity for the coin and starts a silent reload every 10 seconds, and
 * the first visible load comes from onGetCoin. loadData sends the current period and the saved
 * anchor, then passes the returned k-line list to the chart view. Picking a tab or an anchor saves
 * that setting and reloads, and onDestroyView unbinds the views and cancels pending reloads.
 */
package com.welvivia.mytoken.quote.detail.chart;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinDetail;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.model.KlineData;
import com.welvivia.mytoken.model.KlineDataList;
import com.welvivia.mytoken.model.LinePeriod;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.quote.detail.chart.pricechart.PriceChartData;
import com.welvivia.mytoken.quote.detail.chart.pricechart.PriceChartRequest;
import com.welvivia.mytoken.quote.detail.chart.pricechart.PriceChartView;
import com.welvivia.mytoken.quote.detail.chart.pricechart.PricePopWindow;
import com.welvivia.mytoken.quote.detail.kline.CoinDetailChartActivity;

import java.util.ArrayList;

/**
 * @Description: 币价图
 */
public class PriceChartFragment extends BaseFragment implements
        CoinDetailChartActivity.OnGetCoin, PriceChartView.OnAnchorAction, PricePopWindow.OnAnchorClick {
    /**
     * Taken from the "coinTag" Coin when it is present, else from the "comIdTag" and "marketIdTag"
     * strings; the part of comId before the first "_" becomes the chart's coin name.
     */
    private String comId;
    private String marketId;

    /**
     * Sent with every request; set from the tab tag on selection, and loadData falls back to the
     * first configured period while it is null.
     */
    private LinePeriod currentPeriod;
    private ArrayList<LinePeriod> priceChartPeriod;

    @Bind(R.id.tab_period)
    TabLayout tabPeriod;
    @Bind(R.id.view_price_chart)
    PriceChartView priceChartView;
    @Bind(R.id.pro_bar)
    ProgressBar proBar;

    /**
     * Anchor choices from the last successful response; until one arrives, anchor clicks do
     * nothing.
     */
    private ArrayList<String> anchorList;

    private Handler handler;
    /**
     * Each run reschedules itself, so the 10-second cycle continues until onDestroyView clears the
     * handler's queue.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Passing true keeps the progress bar hidden and tells the chart that the data is a
            // refresh.
            loadData(true);
            handler.postDelayed(this, 10000);
        }
    };


    /**
     * Each tab carries its LinePeriod as the tag, and the selection listener reads the period back
     * from it.
     */
    private void createTab() {
        if (priceChartPeriod == null || priceChartPeriod.size() == 0) {
            tabPeriod.setVisibility(View.GONE);
            return;
        }
        tabPeriod.setVisibility(View.VISIBLE);
        tabPeriod.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < priceChartPeriod.size(); i++) {
            LinePeriod period = priceChartPeriod.get(i);
            TabLayout.Tab tab = tabPeriod.newTab().setText(period.getName());
            tab.setTag(period);
            tabPeriod.addTab(tab);
        }
    }

    /**
     * Returns null when no arguments are given, since onAfterCreate reads from the arguments
     * without a null check.
     */
    public static PriceChartFragment getFragment(Bundle arg) {
        if (arg == null) {
            return null;
        }
        PriceChartFragment fragment = new PriceChartFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_price_chart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        Coin coin = bundle.getParcelable("coinTag");
        if (coin != null) {
            comId = coin.com_id;
            marketId = coin.market_id;
        } else {
            comId = bundle.getString("comIdTag");
            marketId = bundle.getString("marketIdTag");
        }

        priceChartPeriod = ConfigData.getPricePeriod();
        createTab();

        this.currentPeriod = SettingHelper.getLastPricePeriod();
        priceChartView.setOnAnchorAction(this);
        // Restores the last used period only when both period and name match. Otherwise index 0,
        // the first tab, is selected and used.
        int index = 0;
        if (currentPeriod != null && priceChartPeriod != null) {
            for (int i = 0; i < priceChartPeriod.size(); i++) {
                LinePeriod p = priceChartPeriod.get(i);
                if (p.getPeriod().equals(currentPeriod.getPeriod())
                        && p.getName().equals(currentPeriod.getName())) {
                    index = i;
                    break;
                }
            }
        }
        // Replaces the saved object with the matching instance from the config list, or with the
        // first one when nothing matched.
        if (priceChartPeriod != null && index < priceChartPeriod.size()) {
            currentPeriod = priceChartPeriod.get(index);
        }
        // The listener is only added below, so this selection neither saves the period nor loads
        // data.
        if (tabPeriod.getTabAt(index) != null) {
            tabPeriod.getTabAt(index).select();
        }
        ((CoinDetailChartActivity) getActivity()).getCoin(this);
        tabPeriod.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPeriod = (LinePeriod) tab.getTag();
                SettingHelper.setPricePeriod(currentPeriod);
                loadData(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (handler == null) {
            handler = new Handler();
        }
        // The first silent reload comes 10 seconds after creation.
        handler.postDelayed(runnable, 10000);
    }

    @Override
    public void whenDestroy() {

    }

    private void loadData(boolean isRefresh) {
        // ButterKnife.unbind clears the bound views, so a call that arrives after onDestroyView
        // returns here.
        if (proBar == null) {
            return;
        }
        // Covers the case where no period is set yet but the config list has entries.
        if (currentPeriod == null && priceChartPeriod != null && priceChartPeriod.size() > 0) {
            currentPeriod = priceChartPeriod.get(0);
        }
        if (!isRefresh) {
            proBar.setVisibility(View.VISIBLE);
        }
        PriceChartRequest klineRequest = new PriceChartRequest(new DataCallback<Result<KlineDataList>>() {
            @Override
            public void onError(int code, String msg) {
                // Responses can arrive after the view was unbound, so the view is checked before
                // it is touched.
                if (proBar == null) {
                    return;
                }
                proBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Result<KlineDataList> result) {
                if (priceChartView == null) {
                    return;
                }
                proBar.setVisibility(View.GONE);
                if (result.isSuccess(true)) {
                    priceChartView.setCurrentLinePeriod(currentPeriod);
                    priceChartView.setVisibility(View.VISIBLE);
                    // The anchor setting is read separately for BTC and for other coins, so isBtc
                    // picks which saved value applies.
                    priceChartView.setAnchorTag(SettingHelper.getPriceChartAnchor(isBtc()));
                    // A response without an anchor list keeps the previous list.
                    if (result.data.anchorList != null) {
                        anchorList = result.data.anchorList;
                    }
                    ArrayList<KlineData> list = result.data.klineDataList;
                    if (list != null && list.size() > 0) {
                        PriceChartData converter = new PriceChartData();
                        priceChartView.setDrawAmount(true);
                        converter.setData(list);
                        // Example: comId "btc_usdt" gives the name "BTC".
                        String coinName = comId.split("_")[0].toUpperCase();
                        priceChartView.setPriceChartData(converter, coinName, isRefresh);
                    }
                }
            }
        });
        klineRequest.setParams(comId, marketId, currentPeriod, SettingHelper.getPriceChartAnchor(isBtc()));
        klineRequest.doRequest(null);
    }

    /**
     * Prefers the symbol of the coin held by the host activity; without that coin, it checks
     * whether comId starts with "btc_", ignoring case.
     */
    private boolean isBtc() {
        if (getActivity() instanceof CoinDetailChartActivity) {
            Coin coin = ((CoinDetailChartActivity) getActivity()).getCoin();
            if (coin != null) {
                return "btc".equalsIgnoreCase(coin.symbol);
            }
        }
        return comId != null && comId.toLowerCase().startsWith("btc_");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes every pending runnable, which ends the reload loop, and drops the handler so
        // that onAfterCreate creates a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void onAnchorClick(RectF rectF) {
        if (anchorList == null) {
            return;
        }
        // The popup top sits at the chart's screen y plus the anchor area's bottom; for example, a
        // chart at y=300 and a rect bottom of 40 give 340.
        int[] location = new int[2];
        priceChartView.getLocationOnScreen(location);
        PricePopWindow popWindow = new PricePopWindow(getContext(), this, anchorList, false);
        popWindow.showAtLocation(priceChartView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + (int) rectF.bottom);
    }

    @Override
    public void onAnchorClick(String item) {
        // The request and the chart both read the saved anchor, so it must be saved before the
        // reload.
        SettingHelper.savePriceChartAnchor(item);
        loadData(false);
    }

    @Override
    public void onGetCoin(CoinDetail coin) {
        // The host activity's coin callback starts the first load, with the progress bar shown.
        loadData(false);
    }
}
