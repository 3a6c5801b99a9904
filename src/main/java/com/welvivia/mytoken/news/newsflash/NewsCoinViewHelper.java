/*
 * Fills a row's coin strip from a coin list each time the row is bound, with one chip per coin
 * that has a symbol. The strip is hidden when no chip results.
 */
package com.welvivia.mytoken.news.newsflash;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.quote.detail.kline.CoinDetailChartActivity;

import java.util.List;

/**
 * The coins a news item is about, as chips that open the coin's page.
 */
public class NewsCoinViewHelper {
    public static void updateCoinViews(LinearLayout layout, List<Coin> coins) {
        // Clears earlier chips so that binding a reused row again does not stack them.
        layout.removeAllViews();
        if (coins != null) {
            for (Coin coin : coins) {
                if (coin == null || TextUtils.isEmpty(coin.symbol)) {
                    continue;
                }
                // Inflated with the strip as parent but not attached, so the chip gets its layout
                // parameters before addView.
                TextView chip = (TextView) LayoutInflater.from(layout.getContext()).inflate(R.layout.item_news_coin, layout, false);
                chip.setText(coin.symbol);
                chip.setOnClickListener(v -> CoinDetailChartActivity.toDetail(v.getContext(), coin));
                layout.addView(chip);
            }
        }
        // GONE for a null list, an empty one, or one in which every coin lacks a symbol.
        layout.setVisibility(layout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
