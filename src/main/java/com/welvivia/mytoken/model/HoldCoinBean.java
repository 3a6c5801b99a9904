/*
 * Data for one row of a coin's holder list; only the share is reformatted for display.
 */
package com.welvivia.mytoken.model;

import java.util.Locale;

/**
 * One holder address of a coin: rank, change of its holding, quantity, share of the supply and
 * the market it belongs to (when known).
 */
public class HoldCoinBean {
    public String rank;
    public String rangeability;
    public String quantity;
    public String percentage;
    public String market_name;

    /**
     * Numeric text gets two decimals and a percent sign, so "12.3456" becomes "12.35%". Locale.US
     * keeps the dot as decimal mark, and text that is not a number comes back unchanged.
     */
    public String getPercentage() {
        try {
            return String.format(Locale.US, "%.2f%%", Double.parseDouble(percentage));
        } catch (NumberFormatException e) {
            return percentage;
        }
    }
}
