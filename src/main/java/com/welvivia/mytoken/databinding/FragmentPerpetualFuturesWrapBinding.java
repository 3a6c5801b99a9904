/*
 * Gives typed access to the fragment_perpetual_futures_wrap views, all under a LinearLayout root:
 * a SlidingTabLayout, message, service and contract controls, two KLineBarFrameLayouts, a
 * SwipeRefreshLayout, a ViewPager and related text fields. inflate builds the tree and passes its
 * root to bind, which looks up seventeen ids in a fixed order inside a labeled block. The first
 * lookup that returns null breaks out to the throw, which names that id. When all succeed, the
 * private constructor stores them, so every field of a returned binding is non-null.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.trade.KLineBarFrameLayout;

/**
 * The views of R.layout.fragment_perpetual_futures_wrap, the trade page: tabs, contract bar, K-line bars and pager.
 */
public final class FragmentPerpetualFuturesWrapBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * The tab strip is a SlidingTabLayout from com.flyco.tablayout, not the Material TabLayout, so
   * the view under tab_layout must be that class.
   */
  @NonNull public final SlidingTabLayout tabLayout;
  /**
   * Several fields are typed TextView, including ivMessage, ivService, ivFpfKline, ivFpfAlert,
   * ivFpfMore and needTradeAccountLayout; the views under their ids must be TextViews, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull public final TextView ivMessage;
  @NonNull public final TextView ivService;
  @NonNull public final LinearLayout contractCodeBarLayout;
  @NonNull public final ImageView ivFpfContractCodeIcon;
  @NonNull public final TextView tvFpfContractCode;
  @NonNull public final TextView tvFpfContractType;
  @NonNull public final TextView tvFpfContractPriceChange;
  @NonNull public final TextView tvChangeTradeAccount;
  @NonNull public final TextView ivFpfKline;
  @NonNull public final TextView ivFpfAlert;
  @NonNull public final TextView ivFpfMore;
  @NonNull public final TextView needTradeAccountLayout;
  /**
   * Both expandable layouts share the KLineBarFrameLayout type, so only their ids tell them apart.
   */
  @NonNull public final KLineBarFrameLayout topExpandableLayout;
  /**
   * A SwipeRefreshLayout found below the root, separate from the root itself.
   */
  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
  /**
   * A ViewPager from the androidx.viewpager package, not ViewPager2, so the layout must use that
   * class under view_pager.
   */
  @NonNull public final ViewPager viewPager;
  @NonNull public final KLineBarFrameLayout bottomExpandableLayout;

  /**
   * The parameter order decides which argument lands in which field, and bind passes them in the
   * same order. Ten parameters are TextViews, so a swap among them would still compile.
   */
  private FragmentPerpetualFuturesWrapBinding(@NonNull LinearLayout rootView, @NonNull SlidingTabLayout tabLayout, @NonNull TextView ivMessage, @NonNull TextView ivService, @NonNull LinearLayout contractCodeBarLayout, @NonNull ImageView ivFpfContractCodeIcon, @NonNull TextView tvFpfContractCode, @NonNull TextView tvFpfContractType, @NonNull TextView tvFpfContractPriceChange, @NonNull TextView tvChangeTradeAccount, @NonNull TextView ivFpfKline, @NonNull TextView ivFpfAlert, @NonNull TextView ivFpfMore, @NonNull TextView needTradeAccountLayout, @NonNull KLineBarFrameLayout topExpandableLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ViewPager viewPager, @NonNull KLineBarFrameLayout bottomExpandableLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.ivMessage = ivMessage;
    this.ivService = ivService;
    this.contractCodeBarLayout = contractCodeBarLayout;
    this.ivFpfContractCodeIcon = ivFpfContractCodeIcon;
    this.tvFpfContractCode = tvFpfContractCode;
    this.tvFpfContractType = tvFpfContractType;
    this.tvFpfContractPriceChange = tvFpfContractPriceChange;
    this.tvChangeTradeAccount = tvChangeTradeAccount;
    this.ivFpfKline = ivFpfKline;
    this.ivFpfAlert = ivFpfAlert;
    this.ivFpfMore = ivFpfMore;
    this.needTradeAccountLayout = needTradeAccountLayout;
    this.topExpandableLayout = topExpandableLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewPager = viewPager;
    this.bottomExpandableLayout = bottomExpandableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerpetualFuturesWrapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerpetualFuturesWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, which bind needs, even
    // when the caller asks to attach.
    View root = inflater.inflate(R.layout.fragment_perpetual_futures_wrap, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated fragment_perpetual_futures_wrap root; a missing view throws with its id name. */
  @NonNull
  public static FragmentPerpetualFuturesWrapBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    // Every break skips the remaining lookups and the return, landing on the throw after the
    // block.
    missingId: {
      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) break missingId;
      id = R.id.iv_message;
      TextView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) break missingId;
      id = R.id.iv_service;
      TextView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) break missingId;
      id = R.id.contract_code_bar_layout;
      LinearLayout contractCodeBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (contractCodeBarLayout == null) break missingId;
      id = R.id.iv_fpf_contract_code_icon;
      ImageView ivFpfContractCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFpfContractCodeIcon == null) break missingId;
      id = R.id.tv_fpf_contract_code;
      TextView tvFpfContractCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFpfContractCode == null) break missingId;
      id = R.id.tv_fpf_contract_type;
      TextView tvFpfContractType = ViewBindings.findChildViewById(rootView, id);
      if (tvFpfContractType == null) break missingId;
      id = R.id.tv_fpf_contract_price_change;
      TextView tvFpfContractPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (tvFpfContractPriceChange == null) break missingId;
      id = R.id.tv_change_trade_account;
      TextView tvChangeTradeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTradeAccount == null) break missingId;
      id = R.id.iv_fpf_kline;
      TextView ivFpfKline = ViewBindings.findChildViewById(rootView, id);
      if (ivFpfKline == null) break missingId;
      id = R.id.iv_fpf_alert;
      TextView ivFpfAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivFpfAlert == null) break missingId;
      id = R.id.iv_fpf_more;
      TextView ivFpfMore = ViewBindings.findChildViewById(rootView, id);
      if (ivFpfMore == null) break missingId;
      id = R.id.need_trade_account_layout;
      TextView needTradeAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (needTradeAccountLayout == null) break missingId;
      id = R.id.top_expandable_layout;
      KLineBarFrameLayout topExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (topExpandableLayout == null) break missingId;
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) break missingId;
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      id = R.id.bottom_expandable_layout;
      KLineBarFrameLayout bottomExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomExpandableLayout == null) break missingId;
      // Reached only after all seventeen lookups succeed. The root is cast unchecked, so a root
      // that is not a LinearLayout throws ClassCastException here instead of the missing-view
      // error.
      return new FragmentPerpetualFuturesWrapBinding((LinearLayout) rootView, tabLayout, ivMessage, ivService, contractCodeBarLayout, ivFpfContractCodeIcon, tvFpfContractCode, tvFpfContractType, tvFpfContractPriceChange, tvChangeTradeAccount, ivFpfKline, ivFpfAlert, ivFpfMore, needTradeAccountLayout, topExpandableLayout, swipeRefreshLayout, viewPager, bottomExpandableLayout);
    }
    // Example: if every view up to swipe_refresh_layout exists but view_pager does not, fifteen
    // lookups pass and the sixteenth returns null. id still holds R.id.view_pager, so the message
    // ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
