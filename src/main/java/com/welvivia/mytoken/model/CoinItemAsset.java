/*
 * Holds one coin of a book as Gson reads it and formats its figures for the holding screen.
 * Colours go through AssetItemRecord.percentColor, so zero shows as a rise.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.base.tools.MoneyUtils;

import java.util.ArrayList;

/**
 * What a book holds of one coin, with its records; money in the server's base currency.
 */
public class CoinItemAsset {
    public String currency_id;
    public String symbol;
    public String market_id;
    public String market_name;
    public double total_amount;
    public double total_value;
    public double total_net_cost;
    public double currency_price;
    public double today_percent;
    public double change_today;
    public double avg_buy;
    public double avg_sell;
    public Coin currency_info;
    public ArrayList<AssetItemRecord> arrayList;

    public String getAmount() {
        return MoneyUtils.getDec(total_amount);
    }

    /**
     * Gain or loss against the net cost (bought less sold).
     */
    public String getPercent() {
        // E.g. a net cost of 200 and a value of 150 give (150 − 200) × 100 / 200 = −25. A net cost
        // of 0 or less, as when sales covered the buys, shows "--".
        return total_net_cost > 0 ? DataFormatTools.getPercent((total_value - total_net_cost) * 100 / total_net_cost) : "--";
    }

    public int getColor() {
        // The colour still follows value against net cost even when the percent shows "--".
        return AssetItemRecord.percentColor(total_value - total_net_cost);
    }

    public String getTodayPercent() {
        return DataFormatTools.getPercent(today_percent);
    }

    public int getTodayColor() {
        return AssetItemRecord.percentColor(today_percent);
    }

    public String getCurrentPrice() {
        return MoneyUtils.getMoneyWithSymbol(currency_price);
    }

    public String getExchName() {
        return market_name;
    }

    public String getAvgBuy() {
        return MoneyUtils.getMoneyWithSymbol(avg_buy);
    }

    public String getAvgSell() {
        return MoneyUtils.getMoneyWithSymbol(avg_sell);
    }

    public String getChangeTodayValues() {
        // Only zero or positive changes get a "+".
        return (change_today >= 0 ? "+" : "") + DataFormatTools.getMoney(change_today);
    }
}
