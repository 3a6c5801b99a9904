/*
 * Wraps the item_etf_more_titles root and nothing else: inflate builds the layout and hands the
 * root to bind, which only stores it, so getRoot is the sole view this type exposes.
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
 * Typed handle to R.layout.item_etf_more_titles, the more list's column titles.
 */
public final class ItemEtfMoreTitlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemEtfMoreTitlesBinding(@NonNull View root) {
    // A root that is not a LinearLayout throws ClassCastException here.
    rootView = (LinearLayout) root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEtfMoreTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEtfMoreTitlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_etf_more_titles, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view below rootView by id; the first one missing throws NullPointerException.
   */
  @NonNull
  public static ItemEtfMoreTitlesBinding bind(@NonNull View rootView) {
    // No child lookups run; the cast in the constructor is the only check made.
    return new ItemEtfMoreTitlesBinding(rootView);
  }
}
