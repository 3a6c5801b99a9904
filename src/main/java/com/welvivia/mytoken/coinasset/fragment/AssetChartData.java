/*
 * Holds the points a chart view draws and the value range its y axis maps onto. setData must run
 * before a view draws, since it fills min and max; label formats axis text as money or percent.
 */
package com.welvivia.mytoken.coinasset.fragment;

import com.welvivia.mytoken.base.tools.DataFormatTools;

import java.util.ArrayList;

/**
 * The points of an asset chart and their range (which always holds zero); isAmount tells money
 * from percents.
 */
public class AssetChartData {
    ArrayList<AssetData> list = new ArrayList<>();
    boolean isAmount;
    double min;
    double max;

    public void setData(ArrayList<AssetData> list, boolean isAmount) {
        this.list = list;
        this.isAmount = isAmount;
        // Both ends start at zero, so zero stays inside the range whatever the values are, and the
        // zero line fits on the chart.
        min = 0;
        max = 0;
        for (AssetData data : list) {
            min = Math.min(min, data.totalValue);
            max = Math.max(max, data.totalValue);
        }
        // The ends are equal only when every value is zero or the list is empty. Widening the
        // range to 0..1 keeps the views' division by max minus min away from zero.
        if (max == min) {
            max = min + 1;
        }
    }

    String label(double value) {
        return isAmount ? DataFormatTools.getMoney(value) : DataFormatTools.getPercent(value);
    }
}
