/*
 * Gives typed access to the activity_etf_more views. inflate builds the tree and hands its root to
 * bind, whose private constructor casts the root and looks up the back button once, so callers
 * read a field instead of searching the tree.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivia.mytoken.R;

/**
 * Typed handles to the views of R.layout.activity_etf_more: its back button above the list's container.
 */
public final class ActivityEtfMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View etfNavBack;

  private ActivityEtfMoreBinding(@NonNull View root) {
    // The root must be a LinearLayout; any other root type throws ClassCastException here.
    rootView = (LinearLayout) root;
    etfNavBack = RequiredViews.find(root, R.id.etf_nav_back);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEtfMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEtfMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_etf_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view below rootView by id; the first one missing throws NullPointerException.
   */
  @NonNull
  public static ActivityEtfMoreBinding bind(@NonNull View rootView) {
    return new ActivityEtfMoreBinding(rootView);
  }
}
