/*
 * Keeps a list of kline points together with the price range and largest volume that
 * PriceChartView needs to scale its line and bars.
 */
package com.welvivia.mytoken.quote.detail.chart.pricechart;

import com.welvivia.mytoken.model.KlineData;

import java.util.ArrayList;

/**
 * A price series made ready to draw: the points and the ranges of price and amount.
 */
public class PriceChartData {
    ArrayList<KlineData> points = new ArrayList<>();
    double minPrice;
    double maxPrice;
    double maxVolume;

    public void setData(ArrayList<KlineData> list) {
        // Keeps the caller's list itself, not a copy.
        points = list;
        // Start values that any point replaces. An empty list leaves min at MAX_VALUE, max at
        // -MAX_VALUE and volume at 0.
        minPrice = Double.MAX_VALUE;
        maxPrice = -Double.MAX_VALUE;
        maxVolume = 0;
        for (KlineData data : list) {
            minPrice = Math.min(minPrice, data.price);
            maxPrice = Math.max(maxPrice, data.price);
            maxVolume = Math.max(maxVolume, data.volume);
        }
    }

    /**
     * Expects at least one point.
     */
    KlineData last() {
        return points.get(points.size() - 1);
    }
}
