/*
 * Binds PriceChartFragment's period tabs, chart and progress bar by id into its fields, and clears
 * them again on unbind.
 */
package com.welvivia.mytoken.quote.detail.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * Binds the period tabs, the chart and the progress bar of PriceChartFragment.
 */
public class PriceChartFragment$$ViewBinder<T extends PriceChartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // goes into that error. castView casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tab_period, "field 'tabPeriod'");
        target.tabPeriod = finder.castView(view, R.id.tab_period, "field 'tabPeriod'");
        view = finder.findRequiredView(source, R.id.view_price_chart, "field 'priceChartView'");
        target.priceChartView = finder.castView(view, R.id.view_price_chart, "field 'priceChartView'");
        view = finder.findRequiredView(source, R.id.pro_bar, "field 'proBar'");
        target.proBar = finder.castView(view, R.id.pro_bar, "field 'proBar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views; code that uses them
        // after unbind finds null.
        target.tabPeriod = null;
        target.priceChartView = null;
        target.proBar = null;
    }
}
