/*
 * Lists choices in an expandable list and returns the picked one to the caller of toAssetSearch.
 * groups holds the header names, and coins or markets, whichever the mode uses, holds one child
 * list per group at the same index. That lets a child click look up coins.get(group).get(child).
 * Each request appends its own group through addGroup when its reply arrives.
 */
package com.welvivia.mytoken.coinasset.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.coinasset.AssetRequest;
import com.welvivia.mytoken.model.AssetMarket;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinGroup;
import com.welvivia.mytoken.model.CoinGroupList;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.Market;
import com.welvivia.mytoken.quote.quotelist.CurrencyListRequest;

import java.util.ArrayList;

/**
 * Picks a coin (type 1: the favourites, then the coins by market cap; result "tagCoinID" and
 * "tagCoinName") or a market (type 2: those used lately, then all; result "tagMarketID" and
 * "tagMarketName").
 */
public class SearchSelectActivity extends BaseToolbarActivity {
    private static final String TAG_TYPE = "tagType";
    private final ArrayList<String> groups = new ArrayList<>();
    private final ArrayList<ArrayList<Coin>> coins = new ArrayList<>();
    private final ArrayList<ArrayList<Market>> markets = new ArrayList<>();
    private AssetExpandAdapter adapter;
    private ExpandableListView listView;

    public static void toAssetSearch(Activity activity, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchSelectActivity.class).putExtra(TAG_TYPE, type), requestCode);
    }

    @Override
    public void onCreate() {
        // A missing type extra counts as 1, and any value other than 1 opens market mode.
        boolean isCoin = getIntent().getIntExtra(TAG_TYPE, 1) == 1;
        listView = new ExpandableListView(this);
        setContentView(listView);
        getSupportActionBar().setTitle(isCoin ? R.string.asset_select_coin : R.string.asset_select_market);
        // The adapter gets the list for the current mode and null for the other. These are the
        // same list objects that addGroup fills later.
        adapter = new AssetExpandAdapter(this, groups, isCoin ? coins : null, isCoin ? null : markets);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener((parent, view, group, child, id) -> {
            Intent data = new Intent();
            if (isCoin) {
                Coin coin = coins.get(group).get(child);
                data.putExtra("tagCoinID", coin.currency_id).putExtra("tagCoinName", coin.symbol);
            } else {
                Market market = markets.get(group).get(child);
                data.putExtra("tagMarketID", market.id).putExtra("tagMarketName", market.name);
            }
            // After the chosen id and name are set as the result and the screen finishes,
            // returning true marks the click as handled.
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        if (isCoin) {
            new FavoriteSymbolRequest(AssetRequest.onData(list -> addGroup(getString(R.string.asset_favorite_coins), list.list, null))).doRequest(this);
            CoinGroup marketCap = CoinGroupList.getTotalMarketCap();
            // Without a total market cap group, only the favourites are listed.
            if (marketCap != null) {
                CurrencyListRequest request = new CurrencyListRequest(AssetRequest.onData(list -> addGroup(marketCap.name, list.list, null)));
                request.setParams(marketCap, 1, null, null, false);
                request.doRequest(this);
            }
        } else {
            new FavoriteMarketRequest(AssetRequest.<AssetMarket>onData(data -> {
                // Recent markets get a group only when there are some, so an empty history adds no
                // header; the all-markets group is always added.
                if (!data.history.isEmpty()) addGroup(getString(R.string.asset_recent_markets), null, data.history);
                addGroup(getString(R.string.asset_all_markets), null, data.list);
            })).doRequest(this);
        }
    }

    private void addGroup(String name, ArrayList<Coin> coinList, ArrayList<Market> marketList) {
        groups.add(name);
        // Only one of the two lists is non-null on each call, so the mode's list gains exactly one
        // entry per group and stays aligned with groups.
        if (coinList != null) coins.add(coinList);
        if (marketList != null) markets.add(marketList);
        adapter.notifyDataSetChanged();
        // Expands the newly added group, which is the last index, after the adapter has been told
        // about it.
        listView.expandGroup(groups.size() - 1);
    }

    @Override
    public void destroy() {
    }
}
