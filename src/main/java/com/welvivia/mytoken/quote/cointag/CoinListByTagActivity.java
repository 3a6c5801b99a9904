/*
 * Lists the coins of one tag. toCoinTag starts the activity with the tag as a Serializable extra,
 * and onCreate reads it back, builds a plain ListView and asks currency/tag for the coins with the
 * tag's id. Results fill the coins list and the text adapter at matching positions, so a tap on a
 * row opens the coin at the same index. destroy cancels the request.
 */
package com.welvivia.mytoken.quote.cointag;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinTag;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.news.NewsPage;
import com.welvivia.mytoken.news.NewsPageRequest;
import com.welvivia.mytoken.quote.detail.kline.CoinDetailChartActivity;

import java.util.ArrayList;

/**
 * The coins under a tag, each opening its coin's page.
 */
public class CoinListByTagActivity extends BaseToolbarActivity {
    private static final String TAG_COIN_TAG = "coinTag";
    private NewsPageRequest<Coin> request;

    public static void toCoinTag(Context context, CoinTag tag) {
        context.startActivity(new Intent(context, CoinListByTagActivity.class).putExtra(TAG_COIN_TAG, tag));
    }

    @Override
    public void onCreate() {
        // The activity must be started with this extra, through toCoinTag, because the tag's name
        // and id are read right below.
        CoinTag tag = (CoinTag) getIntent().getSerializableExtra(TAG_COIN_TAG);
        ListView listView = new ListView(this);
        setContentView(listView);
        setTitle(tag.name);
        ArrayList<Coin> coins = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> CoinDetailChartActivity.toDetail(this, coins.get(position)));
        // The request is kept in a field so that destroy can cancel a call still running when the
        // activity closes.
        request = new NewsPageRequest<>("currency/tag", Coin.class, new DataCallback<Result<NewsPage<Coin>>>() {
            @Override
            public void onSuccess(Result<NewsPage<Coin>> result) {
                // Nothing is added when isSuccess(true) is false or the list is null.
                if (result.isSuccess(true) && result.data.list != null) {
                    coins.addAll(result.data.list);
                    for (Coin coin : coins) {
                        // Each row is the symbol, two spaces, the name, two spaces, then
                        // price_display.
                        adapter.add(coin.symbol + "  " + coin.name + "  " + coin.price_display);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        }).param("tag_id", tag.id);
        request.doRequest(null);
    }

    @Override
    public void destroy() {
        request.cancelRequest();
    }
}
