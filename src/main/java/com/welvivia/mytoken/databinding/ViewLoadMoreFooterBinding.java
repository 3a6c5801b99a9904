/*
 * Wraps the footer's LinearLayout root and has no child fields. There is no inflate here, so the
 * caller inflates view_load_more_footer and passes its root.
 */
package com.welvivia.mytoken.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handle to R.layout.view_load_more_footer, a row that says more is loading.
 */
public final class ViewLoadMoreFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewLoadMoreFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreFooterBinding bind(@NonNull View rootView) {
    // bind only casts: a root that is not a LinearLayout throws ClassCastException.
    return new ViewLoadMoreFooterBinding((LinearLayout) rootView);
  }
}
