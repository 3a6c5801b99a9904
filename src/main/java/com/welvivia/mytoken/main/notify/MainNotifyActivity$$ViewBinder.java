/*
 * Binds the two text views of MainNotifyActivity's layout to its fields, and clears them again on
 * unbind.
 */
package com.welvivia.mytoken.main.notify;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * Binds the message detail's views; each id must be in activity_main_notify.
 */
public class MainNotifyActivity$$ViewBinder<T extends MainNotifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, when the id is missing from the source view.
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's hold on the views once it is unbound.
        target.tvContent = null;
        target.tvTitle = null;
    }
}
