/*
 * Gives typed access to the fragment_contract_market views. inflate builds the tree and passes its
 * root to bind, and the private constructor fills every field in declaration order, so a binding
 * exists only if each listed id was found. Two included sections are wrapped in their own binding
 * classes rather than exposed as plain views. Callers reach the refresh container, the app bar,
 * three RecyclerViews and the text fields through these final fields, which are set once.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.welvivia.mytoken.R;

/**
 * Typed handles to the views of R.layout.fragment_contract_market, whose root is a SwipeRefreshLayout.
 */
public final class FragmentContractMarketBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's root must be a SwipeRefreshLayout for the cast in the
   * constructor to succeed.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /** The root itself, which carries the id layout_refresh. */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout clBtcGlobalLongShortRatio;

  @NonNull
  public final LinearLayout clFundRate;

  @NonNull
  public final LinearLayout clGlobalLiquidation4h;

  /**
   * Wraps the view with id layout_banner in a LayoutBannerBinding, so its children are reached
   * through that object.
   */
  @NonNull
  public final LayoutBannerBinding layoutBanner;

  @NonNull
  public final LinearLayout llGlobalHoldPosition;

  @NonNull
  public final RecyclerView rvDetailList;

  @NonNull
  public final RecyclerView rvSymbolList;

  @NonNull
  public final RecyclerView rvTitles;

  @NonNull
  public final TextView tv24hChange;

  @NonNull
  public final TextView tvDoLong;

  @NonNull
  public final TextView tvDoLongLabel;

  @NonNull
  public final TextView tvDoShort;

  @NonNull
  public final TextView tvDoShortLabel;

  @NonNull
  public final TextView tvFundRate1;

  @NonNull
  public final TextView tvFundRate2;

  @NonNull
  public final TextView tvFundRate3;

  @NonNull
  public final TextView tvGlobalHoldPosition;

  @NonNull
  public final TextView tvLiquidation24h;

  @NonNull
  public final TextView tvLiquidationLongOrder;

  @NonNull
  public final TextView tvLiquidationLongOrderLabel;

  @NonNull
  public final TextView tvLiquidationShortOrder;

  @NonNull
  public final TextView tvLiquidationShortOrderLabel;

  @NonNull
  public final TextView tvLongShortRatio;

  @NonNull
  public final TextView tvSymbolChoose;

  /**
   * Like layoutBanner, this is a nested binding over the view with id v_load_more.
   */
  @NonNull
  public final ViewLoadMoreFooterBinding vLoadMore;

  /**
   * Each find result is cast to its field's declared type on assignment, so a view of another
   * class under one of these ids throws ClassCastException.
   */
  private FragmentContractMarketBinding(@NonNull View root) {
    rootView = (SwipeRefreshLayout) root;
    layoutRefresh = rootView;
    appBarLayout = RequiredViews.find(root, R.id.app_bar_layout);
    clBtcGlobalLongShortRatio = RequiredViews.find(root, R.id.cl_btc_global_long_short_ratio);
    clFundRate = RequiredViews.find(root, R.id.cl_fund_rate);
    clGlobalLiquidation4h = RequiredViews.find(root, R.id.cl_global_liquidation_4h);
    // The included view is found first and only then bound, so a missing layout_banner fails at
    // the find before LayoutBannerBinding.bind runs.
    layoutBanner = LayoutBannerBinding.bind(RequiredViews.find(root, R.id.layout_banner));
    llGlobalHoldPosition = RequiredViews.find(root, R.id.ll_global_hold_position);
    rvDetailList = RequiredViews.find(root, R.id.rv_detail_list);
    rvSymbolList = RequiredViews.find(root, R.id.rv_symbol_list);
    rvTitles = RequiredViews.find(root, R.id.rv_titles);
    tv24hChange = RequiredViews.find(root, R.id.tv_24h_change);
    tvDoLong = RequiredViews.find(root, R.id.tv_do_long);
    tvDoLongLabel = RequiredViews.find(root, R.id.tv_do_long_label);
    tvDoShort = RequiredViews.find(root, R.id.tv_do_short);
    tvDoShortLabel = RequiredViews.find(root, R.id.tv_do_short_label);
    tvFundRate1 = RequiredViews.find(root, R.id.tv_fund_rate1);
    tvFundRate2 = RequiredViews.find(root, R.id.tv_fund_rate2);
    tvFundRate3 = RequiredViews.find(root, R.id.tv_fund_rate3);
    tvGlobalHoldPosition = RequiredViews.find(root, R.id.tv_global_hold_position);
    tvLiquidation24h = RequiredViews.find(root, R.id.tv_liquidation_24h);
    tvLiquidationLongOrder = RequiredViews.find(root, R.id.tv_liquidation_long_order);
    tvLiquidationLongOrderLabel = RequiredViews.find(root, R.id.tv_liquidation_long_order_label);
    tvLiquidationShortOrder = RequiredViews.find(root, R.id.tv_liquidation_short_order);
    tvLiquidationShortOrderLabel = RequiredViews.find(root, R.id.tv_liquidation_short_order_label);
    tvLongShortRatio = RequiredViews.find(root, R.id.tv_long_short_ratio);
    tvSymbolChoose = RequiredViews.find(root, R.id.tv_symbol_choose);
    vLoadMore = ViewLoadMoreFooterBinding.bind(RequiredViews.find(root, R.id.v_load_more));
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater does not create LayoutParams from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root instead of parent, which bind
    // needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_contract_market, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view below rootView by id; the first one missing throws NullPointerException.
   */
  @NonNull
  public static FragmentContractMarketBinding bind(@NonNull View rootView) {
    return new FragmentContractMarketBinding(rootView);
  }
}
