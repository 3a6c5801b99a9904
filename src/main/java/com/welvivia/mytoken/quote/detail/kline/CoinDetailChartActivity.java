package com.welvivia.mytoken.quote.detail.kline;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.model.Coin;

/**
 * A coin's detail page.
 */
public class CoinDetailChartActivity extends BaseToolbarActivity {
    public static final String TAG_COIN = "coinTag";

    public static void toDetail(Context context, Coin coin) {
        context.startActivity(new Intent(context, CoinDetailChartActivity.class).putExtra(TAG_COIN, coin));
    }

    @Override
    public void onCreate() {
        Coin coin = getIntent().getParcelableExtra(TAG_COIN);
        TextView name = new TextView(this);
        name.setText(coin == null ? "" : coin.symbol + " " + coin.name);
        setContentView(name);
        setTitle(coin == null ? "" : coin.symbol);
    }

    @Override
    public void destroy() {
    }
}
