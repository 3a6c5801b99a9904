/*
 * Holds a market coin as Gson and parcels carry it, with prices kept as the server's strings.
 * Identity rests on key alone, so lists and sets treat two coins with the same key as one,
 * whatever their prices.
 */
package com.welvivia.mytoken.model;

import java.util.Objects;

/**
 * A coin on a market. Two coins are the same when their key (symbol, anchor and market) is.
 */
public class Coin extends GsonParcelable {
    public String id;
    public String currency_id;
    public String com_id;
    public String symbol;
    public String name;
    public String logo;
    public String market_id;
    public String market_name;
    public String anchor;
    public String key;
    public String price;
    public String price_display;
    public String price_usd;
    public String percent_change_utc0;
    public String percent_change_utc8;
    public String market_cap_usd;
    public String volume_24h_usd;
    public int rank;
    public String priceHighDisplay;
    public String priceLowDisplay;
    public String currencyOnMarketId;
    /**
     * Whether the coin is in the floating price window.
     */
    public boolean isShowFloat;

    /**
     * The Parcelable creator that Android looks up by this name.
     */
    public static final Creator<Coin> CREATOR = creator(Coin.class);

    /**
     * The symbol with the coin's name after it.
     */
    public String getAssetNameWithAlias() {
        // E.g. symbol BTC and name Bitcoin give "BTC (Bitcoin)"; a null or empty name gives just
        // the symbol.
        return name == null || name.isEmpty() ? symbol : symbol + " (" + name + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Two coins whose key is null are equal as well.
        return o instanceof Coin && Objects.equals(key, ((Coin) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
