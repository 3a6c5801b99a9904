/*
 * Binds the two text views of a SearchAssetAdapter group row: bind looks each id up under source,
 * casts it and stores it in the holder, and unbind clears both fields.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class SearchAssetAdapter$GroupViewHolder$$ViewBinder<T extends SearchAssetAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_to_detail, "field 'tvToDetail'");
    target.tvToDetail = finder.castView(view, R.id.tv_to_detail, "field 'tvToDetail'");
  }

  /**
   * Drops the view references so the holder keeps none after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvGroupName = null;
    target.tvToDetail = null;
  }
}
