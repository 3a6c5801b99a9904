/*
 * Connects the percent fragment's single AssetPercentView field to its layout by id, failing with
 * the field's name if the id is absent. unbind clears the field.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.coinasset.view.AssetPercentView;

public class AssetPercentFragment$$ViewBinder<T extends AssetPercentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.percentView, "field 'percentView'");
        target.percentView = finder.castView(view, R.id.percentView, "field 'percentView'");
    }

    @Override
    public void unbind(T target) {
        target.percentView = null;
    }
}
