/*
 * Fills the nine view fields of a SearchAssetAdapter asset-row holder from its inflated layout,
 * and clears them again on unbind. Each field takes two steps. First, findRequiredView locates the
 * id under source, with the quoted field name given for the error if the view is absent. Then
 * castView turns that view into the field's declared type. bind must run before any of the
 * holder's views are used; the ItemViewHolder constructor reaches it through ButterKnife.bind.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class SearchAssetAdapter$ItemViewHolder$$ViewBinder<T extends SearchAssetAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_cur_price, "field 'tvCurPrice'");
    target.tvCurPrice = finder.castView(view, R.id.tv_cur_price, "field 'tvCurPrice'");
    view = finder.findRequiredView(source, R.id.tv_item_percent, "field 'tvItemPercent'");
    target.tvItemPercent = finder.castView(view, R.id.tv_item_percent, "field 'tvItemPercent'");
    view = finder.findRequiredView(source, R.id.view_percent, "field 'viewPercent'");
    target.viewPercent = finder.castView(view, R.id.view_percent, "field 'viewPercent'");
    view = finder.findRequiredView(source, R.id.tv_equal_tag, "field 'tvEqualTag'");
    target.tvEqualTag = finder.castView(view, R.id.tv_equal_tag, "field 'tvEqualTag'");
    view = finder.findRequiredView(source, R.id.tv_equal, "field 'tvEqual'");
    target.tvEqual = finder.castView(view, R.id.tv_equal, "field 'tvEqual'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvPercent'");
    target.tvPercent = finder.castView(view, R.id.tv_percent, "field 'tvPercent'");
    // barPercent is cast to PercentBarLayout, the type declared on the holder field.
    view = finder.findRequiredView(source, R.id.bar_percent, "field 'barPercent'");
    target.barPercent = finder.castView(view, R.id.bar_percent, "field 'barPercent'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder stops referencing the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.imgLogo = null;
    target.tvAmount = null;
    target.tvCurPrice = null;
    target.tvItemPercent = null;
    target.viewPercent = null;
    target.tvEqualTag = null;
    target.tvEqual = null;
    target.tvPercent = null;
    target.barPercent = null;
  }
}
