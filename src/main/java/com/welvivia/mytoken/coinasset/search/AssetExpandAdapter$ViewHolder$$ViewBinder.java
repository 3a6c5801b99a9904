/*
 * Fills the three view fields of an AssetExpandAdapter row holder from an inflated row. bind finds
 * each id in the source, requires it to be present, casts it to ImageView, TextView or FrameLayout
 * and stores it on the target. unbind sets all three fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class AssetExpandAdapter$ViewHolder$$ViewBinder<T extends AssetExpandAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.layout_logo, "field 'layoutLogo'");
    target.layoutLogo = (FrameLayout) finder.castView(view, R.id.layout_logo, "field 'layoutLogo'");
  }

  @Override public void unbind(T target) {
    target.imgLogo = null;
    target.tvName = null;
    target.layoutLogo = null;
  }
}
