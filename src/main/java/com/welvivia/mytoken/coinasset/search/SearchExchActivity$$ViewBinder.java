/*
 * Connects the search-exchange screen's fields to its views. bind looks up each id in the source,
 * casts the view to the field's type and stores it on the target; unbind clears the same four
 * fields. A field added or renamed in the activity needs a matching pair of lines in both methods.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * Every id must exist in activity_asset_seartch_exch, since findRequiredView throws when a view is
 * missing.
 */
public class SearchExchActivity$$ViewBinder<T extends SearchExchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
        target.layoutSearch = finder.castView(view, R.id.layoutSearch, "field 'layoutSearch'");
        view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        // The view id layout_content feeds the field layoutContent; the quoted text only names the
        // field in error messages.
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    }

    @Override
    public void unbind(T target) {
        target.layoutSearch = null;
        target.etSearch = null;
        target.rv = null;
        target.layoutContent = null;
    }
}
