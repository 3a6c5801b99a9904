/*
 * Each instance is one point of a JSON series, with a timestamp and two rate strings, and can also
 * hold two MPAndroidChart line data sets. setData on one instance builds both sets from a whole
 * parsed list, and getLineDataSets on that same instance returns them. Before setData has built
 * them, getLineDataSets returns an empty list.
 */
package com.welvivia.mytoken.model;

import android.text.TextUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StrategyTrendList {
    @SerializedName("ts")
    public long hour_ts;
    public String id;
    public String anchor;
    public String symbol;
    @SerializedName("income_rate")
    public String strategy_rate;
    @SerializedName("holder_rate")
    public String currency_rate;
    private LineDataSet mStrategySet;
    private LineDataSet mCurrencySet;

    private ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

    /**
     * The same list object is cleared and refilled on every call, so a list kept from an earlier
     * call changes too. setData builds both sets together, so the result holds either zero or two
     * sets.
     */
    public ArrayList<ILineDataSet> getLineDataSets() {
        lineDataSets.clear();
        if (mStrategySet != null) {
            lineDataSets.add(mStrategySet);
        }
        if (mCurrencySet != null) {
            lineDataSets.add(mCurrencySet);
        }
        return lineDataSets;
    }

    public void setData(List<StrategyTrendList> list) {
        ArrayList<Entry> strategyYVals = new ArrayList<>();
        ArrayList<Entry> currencyYVals = new ArrayList<>();
        // A null or empty list leaves any earlier sets untouched.
        if (list != null && list.size() > 0) {
            for (StrategyTrendList entity : list) {
                if (entity == null) {
                    // A null element ends setData before the sets are rebuilt. The entries
                    // gathered so far are dropped and any earlier sets stay.
                    return;
                }
                if (!TextUtils.isEmpty(entity.strategy_rate)) {
                    // The timestamp becomes the x value and the parsed rate the y value. A blank
                    // rate skips only that line's point, so the two sets can differ in length. A
                    // non-numeric rate throws NumberFormatException out of setData.
                    strategyYVals.add(new Entry(entity.hour_ts, Float.parseFloat(entity.strategy_rate)));
                }
                if (!TextUtils.isEmpty(entity.currency_rate)) {
                    currencyYVals.add(new Entry(entity.hour_ts, Float.parseFloat(entity.currency_rate)));
                }
            }
            mStrategySet = new LineDataSet(strategyYVals, "");
            mStrategySet.setLineWidth(1.5f);
            mStrategySet.setDrawCircles(false);
            mStrategySet.setDrawHorizontalHighlightIndicator(false);
            // Both sets use the right axis and identical styling and differ only in line colour.
            mStrategySet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            mStrategySet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            mStrategySet.setHighLightColor(ResourceUtils.getColor(R.color.text_grey));
            mStrategySet.setDrawFilled(false);
            mStrategySet.setColor(ResourceUtils.getColor(R.color.text_blue));

            mCurrencySet = new LineDataSet(currencyYVals, "");
            mCurrencySet.setLineWidth(1.5f);
            mCurrencySet.setDrawCircles(false);
            mCurrencySet.setDrawHorizontalHighlightIndicator(false);
            mCurrencySet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            mCurrencySet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            mCurrencySet.setHighLightColor(ResourceUtils.getColor(R.color.text_grey));
            mCurrencySet.setDrawFilled(false);
            mCurrencySet.setColor(ResourceUtils.getColor(R.color.orange_color));
        }
    }
}
