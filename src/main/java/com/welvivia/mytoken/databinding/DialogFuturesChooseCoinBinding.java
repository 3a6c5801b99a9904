/*
 * Gives typed access to the dialog_futures_choose_coin views. inflate hands the inflated root to
 * bind, which looks up each child in a fixed order and stops at the first one missing. Only when
 * all five are found does it call the private constructor, so every field of a returned binding is
 * non-null.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;

/**
 * The views of R.layout.dialog_futures_choose_coin, the contract chooser.
 */
public final class DialogFuturesChooseCoinBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;
  /**
   * The same object as rootView: bind casts the root itself into both fields.
   */
  @NonNull public final RelativeLayout rlRoot;
  @NonNull public final TextView ivBack;
  @NonNull public final EditText etSearch;
  @NonNull public final TextView tvCancel;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 viewPager2;

  private DialogFuturesChooseCoinBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRoot, @NonNull TextView ivBack, @NonNull EditText etSearch, @NonNull TextView tvCancel, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.tvCancel = tvCancel;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFuturesChooseCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFuturesChooseCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_futures_choose_coin, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated dialog_futures_choose_coin root; a missing view throws with its id name. */
  @NonNull
  public static DialogFuturesChooseCoinBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the view that
    // was missing.
    int id;
    // Every break jumps past the return to the throw below.
    missingId: {
      // This view is not looked up but cast from the root, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) break missingId;
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) break missingId;
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) break missingId;
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) break missingId;
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) break missingId;
      // The argument order must follow the constructor's parameters; ivBack and tvCancel are both
      // TextViews, so swapping them would compile yet bind the wrong views.
      return new DialogFuturesChooseCoinBinding((RelativeLayout) rootView, rlRoot, ivBack, etSearch, tvCancel, tabLayout, viewPager2);
    }
    // Example: if et_search is absent, iv_back was found and id was already set to R.id.et_search,
    // so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
