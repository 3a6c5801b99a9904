/*
 * ButterKnife view binder for HoldersCoinFragment. bind looks up four required views by id in the
 * source and casts each into the matching field. unbind nulls the same four fields, so the two
 * calls must be paired around the fragment's view lifetime.
 */
package com.welvivia.mytoken.quote.chain;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.view.MyNestedScrollView;

public class HoldersCoinFragment$$ViewBinder<T extends HoldersCoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so each layout
    // id named here must exist in the bound view.
    view = finder.findRequiredView(source, R.id.fl_address, "field 'flAddress'");
    target.flAddress = finder.castView(view, R.id.fl_address, "field 'flAddress'");
    view = finder.findRequiredView(source, R.id.fl_hold, "field 'flHold'");
    target.flHold = finder.castView(view, R.id.fl_hold, "field 'flHold'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.fl_top, "field 'flTop'");
    target.flTop = finder.castView(view, R.id.fl_top, "field 'flTop'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding on to a destroyed view hierarchy.
    target.flAddress = null;
    target.flHold = null;
    target.scrollView = null;
    target.flTop = null;
  }
}
