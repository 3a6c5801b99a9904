/*
 * Connects HoldersCoinTabFragment's view fields to its layout. bind looks up each id in source and
 * casts the view into the matching field, and unbind clears the same five fields so the fragment
 * holds no views after its view is gone.
 */
package com.welvivia.mytoken.quote.chain;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * Binds the chain tabs, address, copy button and texts of HoldersCoinTabFragment.
 */
public class HoldersCoinTabFragment$$ViewBinder<T extends HoldersCoinTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when an id is absent from the layout,
        // so every one of these five views must exist in it.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.img_copy, "field 'imgCopy'");
        target.imgCopy = finder.castView(view, R.id.img_copy, "field 'imgCopy'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
        target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    }

    @Override
    public void unbind(T target) {
        // Must null exactly the fields that bind sets, or a stale view stays reachable from the
        // fragment.
        target.tabLayout = null;
        target.tvAddress = null;
        target.imgCopy = null;
        target.tvContent = null;
        target.tvIntro = null;
    }
}
