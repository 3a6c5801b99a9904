/*
 * Copies five views from the splash layout into LoadingActivity's fields on bind and clears them
 * again on unbind; because this class writes those fields directly, they must not be private.
 */
package com.welvivia.mytoken;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the splash's views; each id must be in activity_loading.
 */
public class LoadingActivity$$ViewBinder<T extends LoadingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // and castView fails when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown'");
        target.tvCountDown = finder.castView(view, R.id.tv_count_down, "field 'tvCountDown'");
        view = finder.findRequiredView(source, R.id.layout_logo, "field 'layoutLogo'");
        target.layoutLogo = finder.castView(view, R.id.layout_logo, "field 'layoutLogo'");
        view = finder.findRequiredView(source, R.id.img_ad, "field 'imgAd'");
        target.imgAd = finder.castView(view, R.id.img_ad, "field 'imgAd'");
        view = finder.findRequiredView(source, R.id.layout_skip, "field 'layoutSkip'");
        target.layoutSkip = finder.castView(view, R.id.layout_skip, "field 'layoutSkip'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the activity lets go of its
        // layout.
        target.imgLogo = null;
        target.tvCountDown = null;
        target.layoutLogo = null;
        target.imgAd = null;
        target.layoutSkip = null;
    }
}
