/*
 * Binds the four views of a CoinExchAdapter row holder. For each of img_logo, layout_logo, tv_name
 * and imgCheck, bind requires the view in the source, casts it to the field's type and stores it
 * on the target. unbind then nulls the same four fields, releasing the row's views.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class CoinExchAdapter$ViewHolder$$ViewBinder<T extends CoinExchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = (ImageView) finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.layout_logo, "field 'layoutLogo'");
    target.layoutLogo = (FrameLayout) finder.castView(view, R.id.layout_logo, "field 'layoutLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    // imgCheck is the view that CoinExchAdapter shows or hides to mark a checked market.
    view = finder.findRequiredView(source, R.id.imgCheck, "field 'imgCheck'");
    target.imgCheck = (ImageView) finder.castView(view, R.id.imgCheck, "field 'imgCheck'");
  }

  @Override public void unbind(T target) {
    target.imgLogo = null;
    target.layoutLogo = null;
    target.tvName = null;
    target.imgCheck = null;
  }
}
