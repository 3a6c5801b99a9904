/*
 * Binds CoinIntroduceActivity's content text view into tvContent and clears it on unbind.
 */
package com.welvivia.mytoken.quote.detail.introduce;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * Binds the text of CoinIntroduceActivity.
 */
public class CoinIntroduceActivity$$ViewBinder<T extends CoinIntroduceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails when tv_content is missing from the layout, and the field name goes into that
        // error.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvContent = null;
    }
}
