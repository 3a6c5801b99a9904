/*
 * Wires the search screen's views onto a SearchAssetActivity. bind locates the search field, the
 * search button text, the search bar layout and the results RecyclerView by id, requires each to
 * exist, casts it and assigns the matching field. unbind clears all four fields.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.SearchEditText;

public class SearchAssetActivity$$ViewBinder<T extends SearchAssetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // etSearch is cast to the app's own SearchEditText, so the et_search view in the layout must
    // be of that type or the cast fails.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (SearchEditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (LinearLayout) finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.rv_asset, "field 'rvAsset'");
    target.rvAsset = (RecyclerView) finder.castView(view, R.id.rv_asset, "field 'rvAsset'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tvSearch = null;
    target.layoutSearch = null;
    target.rvAsset = null;
  }
}
