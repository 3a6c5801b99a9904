/*
 * Holds a buy or sell record, or a holding, as Gson and parcels carry it, and turns its fields
 * into the strings, colours and backgrounds the asset screens show. Gain percentages and colours
 * compare total_value with amount times cost_price_cny, both in the base currency. percentColor is
 * shared with AssetSummary and CoinItemAsset, so all three colour a zero change as a rise.
 */
package com.welvivia.mytoken.model;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils;

import java.text.SimpleDateFormat;

/**
 * One buy or sell of a coin, or (in lists of holdings) what a book holds of a coin. Prices and
 * values ending in _cny, total_* and currency_price are in the server's base currency;
 * cost_price is in the record's own quote currency (anchor).
 */
public class AssetItemRecord extends GsonParcelable {
    /**
     * One formatter, shared by every record and reachable from outside the class.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public long id;
    public String currency_id;
    public String symbol;
    public String logo;
    public String market_id;
    public String market_name;
    public String anchor;
    /** 1 buy, 0 sell. */
    public int is_buy = 1;
    /** 1 kept on a market, 2 in a wallet. */
    public int type = 1;
    public double amount;
    public double cost_price;
    public double cost_price_cny;
    public long buy_time;
    public String wallet;
    public String remark;
    public boolean is_auto_import;
    public double currency_price;
    public double total_value;
    public double total_net_cost;
    public double today_percent;
    public String sortType;
    public String assetBookId;

    public String getAssetName() {
        return symbol;
    }

    public boolean isBuy() {
        return is_buy == 1;
    }

    public String getMarket() {
        return market_name;
    }

    public String getDate() {
        // buy_time is in seconds, so it is scaled to milliseconds before formatting.
        return simpleDateFormat.format(buy_time * 1000);
    }

    public boolean isByWallet() {
        return type == 2;
    }

    public CharSequence getBuySellTag() {
        return ResourceUtils.getResString(isBuy() ? R.string.asset_buy : R.string.asset_sell);
    }

    /**
     * Buys in the rise colour, sells in the fall colour.
     */
    public Drawable getDirectionBgDrawable() {
        // With red for rises, a buy gets red and a sell gets green. With green for rises, isBuy()
        // true no longer equals isRedUp() false, so a buy gets green and a sell gets red.
        return ResourceUtils.getDrawable(isBuy() == User.isRedUp() ? R.drawable.bg_asset_edit_red : R.drawable.bg_asset_edit_green);
    }

    public String getActionStr() {
        return ResourceUtils.getResString(isBuy() ? R.string.asset_bought : R.string.asset_sold) + " " + getAmount() + " " + symbol;
    }

    public double getTotalCost() {
        // Uses cost_price_cny, not cost_price, so the cost shares a currency with total_value.
        return amount * cost_price_cny;
    }

    /**
     * What the bought coins gained or lost since, against what they cost.
     */
    public String getNestPercent() {
        // E.g. an amount of 2 at 50 costs 100, and a total_value of 120 gives (120 − 100) × 100 /
        // 100 = 20. A cost of 0 or less shows "--" instead of being divided by.
        return getTotalCost() > 0 ? DataFormatTools.getPercent((total_value - getTotalCost()) * 100 / getTotalCost()) : "--";
    }

    public int getNestPercentColor() {
        return percentColor(total_value - getTotalCost());
    }

    public String getSource() {
        // A wallet record names its wallet; any other type names its market.
        return isByWallet() ? wallet : market_name;
    }

    public String getAmount() {
        return MoneyUtils.getDec(amount);
    }

    public String getTotalValueStr() {
        return DataFormatTools.getMoney(total_value);
    }

    public String getTodayPercent() {
        return DataFormatTools.getPercent(today_percent);
    }

    public int getColor() {
        return percentColor(today_percent);
    }

    public double getTotalValue() {
        return total_value;
    }

    static int percentColor(double change) {
        // A change of zero counts as a rise.
        return change >= 0 ? ColorUtils.getRiseColor(BaseApplication.getInstance()) : ColorUtils.getFallColor(BaseApplication.getInstance());
    }

    public static final Creator<AssetItemRecord> CREATOR = creator(AssetItemRecord.class);
}
