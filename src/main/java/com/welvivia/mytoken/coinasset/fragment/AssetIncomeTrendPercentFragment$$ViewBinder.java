/*
 * Connects the percent-trend fragment's AssetChartPercentView and title TextView to views of its
 * layout by id. Each lookup is required, and its description string names the missing field if an
 * id is absent.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class AssetIncomeTrendPercentFragment$$ViewBinder<T extends AssetIncomeTrendPercentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chartView, "field 'chartView'");
        target.chartView = finder.castView(view, R.id.chartView, "field 'chartView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    /**
     * Clearing chartView here is what the fragment's null checks rely on after its view is
     * destroyed.
     */
    @Override
    public void unbind(T target) {
        target.chartView = null;
        target.tvTitle = null;
    }
}
