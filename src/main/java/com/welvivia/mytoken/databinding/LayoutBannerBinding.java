/*
 * Wraps an already inflated layout_banner root as a FrameLayout; with no inflate methods here,
 * bind on an existing root is the only way to get one.
 */
package com.welvivia.mytoken.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handle to R.layout.layout_banner; the banner's holder finds its pager below the root.
 */
public final class LayoutBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutBannerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here; no child lookups run.
    return new LayoutBannerBinding((FrameLayout) rootView);
  }
}
