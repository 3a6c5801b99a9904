/*
 * Gives typed access to the fragment_liquidation views, all under a SwipeRefreshLayout root: radio
 * groups, RecyclerViews, a NestedScrollView, period and symbol text fields, a TreemapView and an
 * AAChartView. inflate builds the tree and passes its root to bind, whose private constructor
 * fills every field in declaration order. The load-more footer is wrapped in its own binding. A
 * binding is returned only when every id resolves.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.quote.contract.liquidation.view.TreemapView;

/**
 * Typed handles to the views of R.layout.fragment_liquidation, whose root is a SwipeRefreshLayout.
 */
public final class FragmentLiquidationBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's root must be a SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /** The root itself, which carries the id layout_refresh. */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout layoutLiquidationStatisticBar1;

  @NonNull
  public final LinearLayout layoutLiquidationStatisticBar2;

  @NonNull
  public final RadioGroup rgLiquidationHeatmapSwitch;

  @NonNull
  public final RadioGroup rgLiquidationStatisticSwitch;

  @NonNull
  public final RecyclerView rvLiquidationStatistic;

  @NonNull
  public final RecyclerView rvLiquidationTotal;

  /**
   * A NestedScrollView below the SwipeRefreshLayout root, found by its id scroll_view like the
   * other views.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvLiquidation24h;

  @NonNull
  public final TextView tvLiquidationBar2Long;

  @NonNull
  public final TextView tvLiquidationBar2Short;

  @NonNull
  public final TextView tvLiquidationHeatmapPeriodChoose;

  @NonNull
  public final TextView tvLiquidationInfoPeriodChoose;

  @NonNull
  public final TextView tvLiquidationInfoSymbolChoose;

  @NonNull
  public final TextView tvLiquidationStatisticPeriodChoose;

  @NonNull
  public final TextView tvLiquidationStatisticSymbolChoose;

  @NonNull
  public final TextView tvLiquidationTitle;

  /**
   * Not a view but a ViewLoadMoreFooterBinding over the view with id v_load_more, so its children
   * are reached through that object.
   */
  @NonNull
  public final ViewLoadMoreFooterBinding vLoadMore;

  @NonNull
  public final TreemapView viewLiquidationHeatmap;

  /**
   * The view under wv_liquidation_statistic must be an AAChartView, or the assignment in the
   * constructor throws ClassCastException.
   */
  @NonNull
  public final AAChartView wvLiquidationStatistic;

  /**
   * Each find is cast to its field's type on assignment, and the first missing id ends
   * construction before any later field is looked up.
   */
  private FragmentLiquidationBinding(@NonNull View root) {
    rootView = (SwipeRefreshLayout) root;
    layoutRefresh = rootView;
    layoutLiquidationStatisticBar1 = RequiredViews.find(root, R.id.layout_liquidation_statistic_bar1);
    layoutLiquidationStatisticBar2 = RequiredViews.find(root, R.id.layout_liquidation_statistic_bar2);
    rgLiquidationHeatmapSwitch = RequiredViews.find(root, R.id.rg_liquidation_heatmap_switch);
    rgLiquidationStatisticSwitch = RequiredViews.find(root, R.id.rg_liquidation_statistic_switch);
    rvLiquidationStatistic = RequiredViews.find(root, R.id.rv_liquidation_statistic);
    rvLiquidationTotal = RequiredViews.find(root, R.id.rv_liquidation_total);
    scrollView = RequiredViews.find(root, R.id.scroll_view);
    tvLiquidation24h = RequiredViews.find(root, R.id.tv_liquidation_24h);
    tvLiquidationBar2Long = RequiredViews.find(root, R.id.tv_liquidation_bar2_long);
    tvLiquidationBar2Short = RequiredViews.find(root, R.id.tv_liquidation_bar2_short);
    tvLiquidationHeatmapPeriodChoose = RequiredViews.find(root, R.id.tv_liquidation_heatmap_period_choose);
    tvLiquidationInfoPeriodChoose = RequiredViews.find(root, R.id.tv_liquidation_info_period_choose);
    tvLiquidationInfoSymbolChoose = RequiredViews.find(root, R.id.tv_liquidation_info_symbol_choose);
    tvLiquidationStatisticPeriodChoose = RequiredViews.find(root, R.id.tv_liquidation_statistic_period_choose);
    tvLiquidationStatisticSymbolChoose = RequiredViews.find(root, R.id.tv_liquidation_statistic_symbol_choose);
    tvLiquidationTitle = RequiredViews.find(root, R.id.tv_liquidation_title);
    // The footer view is found first, so a missing v_load_more fails here before
    // ViewLoadMoreFooterBinding.bind is reached.
    vLoadMore = ViewLoadMoreFooterBinding.bind(RequiredViews.find(root, R.id.v_load_more));
    viewLiquidationHeatmap = RequiredViews.find(root, R.id.view_liquidation_heatmap);
    wvLiquidationStatistic = RequiredViews.find(root, R.id.wv_liquidation_statistic);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiquidationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiquidationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root, which bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.fragment_liquidation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view below rootView by id; the first one missing throws NullPointerException.
   */
  @NonNull
  public static FragmentLiquidationBinding bind(@NonNull View rootView) {
    return new FragmentLiquidationBinding(rootView);
  }
}
