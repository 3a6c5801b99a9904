/*
 * Binds MaskActivity's imgOk and imgTempMask fields by view id when bind runs, and sets them back
 * to null when unbind runs.
 */
package com.welvivia.mytoken.mask;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class MaskActivity$$ViewBinder<T extends MaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView takes a field description, which is used in the error when the view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.imgOk, "field 'imgOk'");
        target.imgOk = finder.castView(view, R.id.imgOk, "field 'imgOk'");
        view = finder.findRequiredView(source, R.id.imgTempMask, "field 'imgTempMask'");
        target.imgTempMask = finder.castView(view, R.id.imgTempMask, "field 'imgTempMask'");
    }

    @Override
    public void unbind(T target) {
        target.imgOk = null;
        target.imgTempMask = null;
    }
}
