/*
 * Connects the asset info fragment's seven fields to views in its layout by id, casting each view
 * to its field's declared type. unbind clears them all again. Every lookup is required, and its
 * description string names the field in the error raised when an id is missing.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.view.AutoResizeTextView;
import com.welvivia.mytoken.coinasset.view.PercentBarLayout;

public class AssetInfoFragment$$ViewBinder<T extends AssetInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in field order, so the first missing id stops binding and the later fields
        // stay unset.
        view = finder.findRequiredView(source, R.id.tvSetting, "field 'tvSetting'");
        target.tvSetting = finder.castView(view, R.id.tvSetting, "field 'tvSetting'");
        // barPercent must be a PercentBarLayout and tvTotal an AutoResizeTextView in the layout,
        // or the cast for that id fails.
        view = finder.findRequiredView(source, R.id.barPercent, "field 'barPercent'");
        target.barPercent = finder.castView(view, R.id.barPercent, "field 'barPercent'");
        view = finder.findRequiredView(source, R.id.tvEqual, "field 'tvEqual'");
        target.tvEqual = finder.castView(view, R.id.tvEqual, "field 'tvEqual'");
        view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tvEarn, "field 'tvEarn'");
        target.tvEarn = finder.castView(view, R.id.tvEarn, "field 'tvEarn'");
        view = finder.findRequiredView(source, R.id.tvEarnPercent, "field 'tvEarnPercent'");
        target.tvEarnPercent = finder.castView(view, R.id.tvEarnPercent, "field 'tvEarnPercent'");
        view = finder.findRequiredView(source, R.id.tvSymbol, "field 'tvSymbol'");
        target.tvSymbol = finder.castView(view, R.id.tvSymbol, "field 'tvSymbol'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference, so the fragment keeps none once its view is gone.
        target.tvSetting = null;
        target.barPercent = null;
        target.tvEqual = null;
        target.tvTotal = null;
        target.tvEarn = null;
        target.tvEarnPercent = null;
        target.tvSymbol = null;
    }
}
