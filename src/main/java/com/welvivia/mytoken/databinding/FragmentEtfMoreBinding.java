/*
 * Holds direct references to the views of the fragment_etf_more layout so callers skip repeated id
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each required child by id, wraps two included sub-layouts in their own binding classes, and
 * hands everything to the private constructor; it can also be called on a tree inflated elsewhere.
 * A missing id aborts binding with an exception naming it, so no partly filled instance is ever
 * created.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivia.mytoken.R;

public final class FragmentEtfMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same LinearLayout in layoutRefresh as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEtfFilterBar2;

  @NonNull
  public final LinearLayout layoutEtfFilterBar3;

  @NonNull
  public final LinearLayout layoutEtfMoreSummary;

  /**
   * Wrapper made by ItemEtfMoreTitlesBinding.bind over the view under R.id.layout_etf_title_bar;
   * that sub-layout's children are reached through it.
   */
  @NonNull
  public final ItemEtfMoreTitlesBinding layoutEtfTitleBar;

  /**
   * Not a separate child: bind fills it with the root view itself, so anything done through it
   * also applies to getRoot().
   */
  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final LinearLayout llGlobalHoldPosition;

  @NonNull
  public final RadioButton rbEtfMoreBtc;

  @NonNull
  public final RadioButton rbEtfMoreCountryHk;

  @NonNull
  public final RadioButton rbEtfMoreCountryUsa;

  @NonNull
  public final RadioButton rbEtfMoreEth;

  @NonNull
  public final RadioGroup rgEtfMoreCountry;

  @NonNull
  public final RadioGroup rgEtfMoreSwitch;

  @NonNull
  public final RecyclerView rvEtfMore;

  @NonNull
  public final RecyclerView rvEtfMoreSymbol;

  @NonNull
  public final TextView tvEtfBar2Choose;

  @NonNull
  public final TextView tvEtfMoreAssets;

  @NonNull
  public final TextView tvEtfMoreMoney;

  @NonNull
  public final TextView tvEtfMoreValue;

  /**
   * Wrapper made by ViewLoadMoreFooterBinding.bind over the view under R.id.v_load_more.
   */
  @NonNull
  public final ViewLoadMoreFooterBinding vLoadMore;

  private FragmentEtfMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEtfFilterBar2, @NonNull LinearLayout layoutEtfFilterBar3,
      @NonNull LinearLayout layoutEtfMoreSummary, @NonNull ItemEtfMoreTitlesBinding layoutEtfTitleBar,
      @NonNull LinearLayout layoutRefresh, @NonNull LinearLayout llGlobalHoldPosition,
      @NonNull RadioButton rbEtfMoreBtc, @NonNull RadioButton rbEtfMoreCountryHk,
      @NonNull RadioButton rbEtfMoreCountryUsa, @NonNull RadioButton rbEtfMoreEth,
      @NonNull RadioGroup rgEtfMoreCountry, @NonNull RadioGroup rgEtfMoreSwitch,
      @NonNull RecyclerView rvEtfMore, @NonNull RecyclerView rvEtfMoreSymbol,
      @NonNull TextView tvEtfBar2Choose, @NonNull TextView tvEtfMoreAssets,
      @NonNull TextView tvEtfMoreMoney, @NonNull TextView tvEtfMoreValue,
      @NonNull ViewLoadMoreFooterBinding vLoadMore) {
    this.rootView = rootView;
    this.layoutEtfFilterBar2 = layoutEtfFilterBar2;
    this.layoutEtfFilterBar3 = layoutEtfFilterBar3;
    this.layoutEtfMoreSummary = layoutEtfMoreSummary;
    this.layoutEtfTitleBar = layoutEtfTitleBar;
    this.layoutRefresh = layoutRefresh;
    this.llGlobalHoldPosition = llGlobalHoldPosition;
    this.rbEtfMoreBtc = rbEtfMoreBtc;
    this.rbEtfMoreCountryHk = rbEtfMoreCountryHk;
    this.rbEtfMoreCountryUsa = rbEtfMoreCountryUsa;
    this.rbEtfMoreEth = rbEtfMoreEth;
    this.rgEtfMoreCountry = rgEtfMoreCountry;
    this.rgEtfMoreSwitch = rgEtfMoreSwitch;
    this.rvEtfMore = rvEtfMore;
    this.rvEtfMoreSymbol = rvEtfMoreSymbol;
    this.tvEtfBar2Choose = tvEtfBar2Choose;
    this.tvEtfMoreAssets = tvEtfMoreAssets;
    this.tvEtfMoreMoney = tvEtfMoreMoney;
    this.tvEtfMoreValue = tvEtfMoreValue;
    this.vLoadMore = vLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtfMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtfMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take layout params from
    // parent, while attaching is done by hand below; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_etf_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEtfMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if every view before rb_etf_more_eth is found and that one is not, the break
    // leaves id equal to R.id.rb_etf_more_eth and the remaining views are never searched.
    missingId: {
      id = R.id.layout_etf_filter_bar2;
      // findChildViewById searches below rootView and returns null when nothing matches. Its
      // generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      LinearLayout layoutEtfFilterBar2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtfFilterBar2 == null) {
        break missingId;
      }

      id = R.id.layout_etf_filter_bar3;
      LinearLayout layoutEtfFilterBar3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtfFilterBar3 == null) {
        break missingId;
      }

      id = R.id.layout_etf_more_summary;
      LinearLayout layoutEtfMoreSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtfMoreSummary == null) {
        break missingId;
      }

      id = R.id.layout_etf_title_bar;
      View layoutEtfTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtfTitleBar == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the title bar throws from there
      // before the rest of this layout is checked.
      ItemEtfMoreTitlesBinding binding_layoutEtfTitleBar = ItemEtfMoreTitlesBinding.bind(layoutEtfTitleBar);

      // layout_refresh is the root itself rather than a descendant, so it comes from casting
      // rootView; a root that is not a LinearLayout throws ClassCastException here, after the four
      // lookups above succeed.
      LinearLayout layoutRefresh = (LinearLayout) rootView;

      id = R.id.ll_global_hold_position;
      LinearLayout llGlobalHoldPosition = ViewBindings.findChildViewById(rootView, id);
      if (llGlobalHoldPosition == null) {
        break missingId;
      }

      id = R.id.rb_etf_more_btc;
      RadioButton rbEtfMoreBtc = ViewBindings.findChildViewById(rootView, id);
      if (rbEtfMoreBtc == null) {
        break missingId;
      }

      id = R.id.rb_etf_more_country_hk;
      RadioButton rbEtfMoreCountryHk = ViewBindings.findChildViewById(rootView, id);
      if (rbEtfMoreCountryHk == null) {
        break missingId;
      }

      id = R.id.rb_etf_more_country_usa;
      RadioButton rbEtfMoreCountryUsa = ViewBindings.findChildViewById(rootView, id);
      if (rbEtfMoreCountryUsa == null) {
        break missingId;
      }

      id = R.id.rb_etf_more_eth;
      RadioButton rbEtfMoreEth = ViewBindings.findChildViewById(rootView, id);
      if (rbEtfMoreEth == null) {
        break missingId;
      }

      id = R.id.rg_etf_more_country;
      RadioGroup rgEtfMoreCountry = ViewBindings.findChildViewById(rootView, id);
      if (rgEtfMoreCountry == null) {
        break missingId;
      }

      id = R.id.rg_etf_more_switch;
      RadioGroup rgEtfMoreSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgEtfMoreSwitch == null) {
        break missingId;
      }

      id = R.id.rv_etf_more;
      RecyclerView rvEtfMore = ViewBindings.findChildViewById(rootView, id);
      if (rvEtfMore == null) {
        break missingId;
      }

      id = R.id.rv_etf_more_symbol;
      RecyclerView rvEtfMoreSymbol = ViewBindings.findChildViewById(rootView, id);
      if (rvEtfMoreSymbol == null) {
        break missingId;
      }

      id = R.id.tv_etf_bar2_choose;
      TextView tvEtfBar2Choose = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfBar2Choose == null) {
        break missingId;
      }

      id = R.id.tv_etf_more_assets;
      TextView tvEtfMoreAssets = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfMoreAssets == null) {
        break missingId;
      }

      id = R.id.tv_etf_more_money;
      TextView tvEtfMoreMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfMoreMoney == null) {
        break missingId;
      }

      id = R.id.tv_etf_more_value;
      TextView tvEtfMoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEtfMoreValue == null) {
        break missingId;
      }

      id = R.id.v_load_more;
      View vLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (vLoadMore == null) {
        break missingId;
      }
      // The footer's own children are resolved here, so a failure inside it surfaces before the
      // constructor runs.
      ViewLoadMoreFooterBinding binding_vLoadMore = ViewLoadMoreFooterBinding.bind(vLoadMore);

      // Reached only when all lookups succeed, which is what lets every field be declared
      // non-null.
      return new FragmentEtfMoreBinding((LinearLayout) rootView, layoutEtfFilterBar2,
          layoutEtfFilterBar3, layoutEtfMoreSummary, binding_layoutEtfTitleBar, layoutRefresh,
          llGlobalHoldPosition, rbEtfMoreBtc, rbEtfMoreCountryHk, rbEtfMoreCountryUsa, rbEtfMoreEth,
          rgEtfMoreCountry, rgEtfMoreSwitch, rvEtfMore, rvEtfMoreSymbol, tvEtfBar2Choose,
          tvEtfMoreAssets, tvEtfMoreMoney, tvEtfMoreValue, binding_vLoadMore);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // with text such as id/rb_etf_more_eth.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers get either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
