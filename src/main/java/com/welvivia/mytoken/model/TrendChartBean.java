/*
 * Holds one chart point parsed from JSON. Each getter rounds its double to the nearest whole
 * number with Math.round, so 12.5 gives 13 and -12.5 gives -12.
 */
package com.welvivia.mytoken.model;

import com.google.gson.annotations.SerializedName;

public class TrendChartBean {
    public String date;
    public double quantity;
    @SerializedName("percentage")
    public double proportion;
    @SerializedName("address_num")
    public double amount;

    public Long getAmount() {
        return Math.round(amount);
    }

    public Long getProportion() {
        return Math.round(proportion);
    }

    public Long getQuantity() {
        return Math.round(quantity);
    }
}
