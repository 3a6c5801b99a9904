/*
 * Gives typed access to the fragment_etf views: a chart, a TreemapView, radio groups and buttons,
 * RecyclerViews and text fields, under a SwipeRefreshLayout root. inflate builds the tree and
 * passes its root to bind. The private constructor then finds every field in declaration order, so
 * a binding is only returned when all of them exist. The fields are final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.quote.contract.liquidation.view.TreemapView;

/**
 * Typed handles to the views of R.layout.fragment_etf, whose root is a SwipeRefreshLayout.
 */
public final class FragmentEtfBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in the constructor requires the layout's root to be a
   * SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /** The root itself, which carries the id layout_refresh. */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final AAChartView aaEtfInflow;

  @NonNull
  public final ImageView etfLogo;

  @NonNull
  public final RadioButton rbEtfCountryAll;

  @NonNull
  public final RadioButton rbEtfCountryHk;

  @NonNull
  public final RadioButton rbEtfCountryUsa;

  @NonNull
  public final RadioGroup rgEtfCountry;

  @NonNull
  public final RadioGroup rgEtfMoreCountry;

  @NonNull
  public final RadioGroup rgEtfSwitch;

  @NonNull
  public final RecyclerView rvEtfInflowDetail;

  @NonNull
  public final RecyclerView rvEtfInflowHeader;

  @NonNull
  public final RecyclerView rvMiddleLeft;

  /**
   * TreemapView comes from the liquidation view package; the layout must use that class under
   * treemap_etf, or the assignment in the constructor throws ClassCastException.
   */
  @NonNull
  public final TreemapView treemapEtf;

  @NonNull
  public final TextView tvEtfAachartSymbol;

  @NonNull
  public final TextView tvEtfAachartSymbolChoose;

  @NonNull
  public final TextView tvEtfBar2Choose;

  @NonNull
  public final TextView tvEtfHeatmapChoose;

  @NonNull
  public final TextView tvEtfTime;

  @NonNull
  public final TextView tvEtfTitle;

  @NonNull
  public final TextView tvEtfTotalIncome;

  @NonNull
  public final TextView tvEtfTotalIncomeHint;

  @NonNull
  public final TextView tvEtfWeekIncome;

  @NonNull
  public final TextView tvEtfWeekIncomeHint;

  @NonNull
  public final TextView tvEtfYesterdayIncome;

  @NonNull
  public final TextView tvEtfYesterdayIncomeHint;

  @NonNull
  public final TextView tvMore;

  /**
   * Lookups run in the field order above; the first id with no matching view stops construction,
   * so later fields are never looked up.
   */
  private FragmentEtfBinding(@NonNull View root) {
    rootView = (SwipeRefreshLayout) root;
    layoutRefresh = rootView;
    aaEtfInflow = RequiredViews.find(root, R.id.aa_etf_inflow);
    etfLogo = RequiredViews.find(root, R.id.etf_logo);
    rbEtfCountryAll = RequiredViews.find(root, R.id.rb_etf_country_all);
    rbEtfCountryHk = RequiredViews.find(root, R.id.rb_etf_country_hk);
    rbEtfCountryUsa = RequiredViews.find(root, R.id.rb_etf_country_usa);
    rgEtfCountry = RequiredViews.find(root, R.id.rg_etf_country);
    rgEtfMoreCountry = RequiredViews.find(root, R.id.rg_etf_more_country);
    rgEtfSwitch = RequiredViews.find(root, R.id.rg_etf_switch);
    rvEtfInflowDetail = RequiredViews.find(root, R.id.rv_etf_inflow_detail);
    rvEtfInflowHeader = RequiredViews.find(root, R.id.rv_etf_inflow_header);
    rvMiddleLeft = RequiredViews.find(root, R.id.rv_middle_left);
    treemapEtf = RequiredViews.find(root, R.id.treemap_etf);
    tvEtfAachartSymbol = RequiredViews.find(root, R.id.tv_etf_aachart_symbol);
    tvEtfAachartSymbolChoose = RequiredViews.find(root, R.id.tv_etf_aachart_symbol_choose);
    tvEtfBar2Choose = RequiredViews.find(root, R.id.tv_etf_bar2_choose);
    tvEtfHeatmapChoose = RequiredViews.find(root, R.id.tv_etf_heatmap_choose);
    tvEtfTime = RequiredViews.find(root, R.id.tv_etf_time);
    tvEtfTitle = RequiredViews.find(root, R.id.tv_etf_title);
    tvEtfTotalIncome = RequiredViews.find(root, R.id.tv_etf_total_income);
    tvEtfTotalIncomeHint = RequiredViews.find(root, R.id.tv_etf_total_income_hint);
    tvEtfWeekIncome = RequiredViews.find(root, R.id.tv_etf_week_income);
    tvEtfWeekIncomeHint = RequiredViews.find(root, R.id.tv_etf_week_income_hint);
    tvEtfYesterdayIncome = RequiredViews.find(root, R.id.tv_etf_yesterday_income);
    tvEtfYesterdayIncomeHint = RequiredViews.find(root, R.id.tv_etf_yesterday_income_hint);
    tvMore = RequiredViews.find(root, R.id.tv_more);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout's root rather
    // than parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_etf, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each view below rootView by id; the first one missing throws NullPointerException.
   */
  @NonNull
  public static FragmentEtfBinding bind(@NonNull View rootView) {
    // A fresh binding is made on each call; binding the same root twice yields two objects over
    // the same views.
    return new FragmentEtfBinding(rootView);
  }
}
