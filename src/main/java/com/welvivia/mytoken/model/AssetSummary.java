/*
 * Holds a book's totals as Gson reads them and formats them for the book header, taking colour
 * from AssetItemRecord.percentColor.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.base.tools.MoneyUtils;

import java.util.ArrayList;

/**
 * A book's totals and holdings, money in the server's base currency. totalCost is the principal
 * put in when it was set, else what the holdings cost.
 */
public class AssetSummary {
    public String assetBookId;
    public String bookName;
    public double totalCost;
    public double totalValue;
    public double total_equal_btc;
    public double change_today;
    public ArrayList<AssetItemRecord> assetList;

    public String getTotalEqualBtc() {
        return "≈" + MoneyUtils.getDec(total_equal_btc) + " BTC";
    }

    public String getTotalValue() {
        return DataFormatTools.getMoney(totalValue);
    }

    public String getChangeTodayValues() {
        // Only a zero or positive change gets a "+"; a negative one keeps whatever sign getMoney
        // gives it.
        return (change_today >= 0 ? "+" : "") + DataFormatTools.getMoney(change_today);
    }

    public String getPercent() {
        // E.g. a cost of 1000 and a value of 800 give (800 − 1000) × 100 / 1000 = −20; a cost of
        // zero or less gives "--".
        return totalCost > 0 ? DataFormatTools.getPercent((totalValue - totalCost) * 100 / totalCost) : "--";
    }

    public int getPercentColor() {
        return AssetItemRecord.percentColor(totalValue - totalCost);
    }
}
