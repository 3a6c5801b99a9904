/*
 * Gives typed access to the order book layout: ask and bid RecyclerViews around a price block,
 * plus a unit label, a divider and rate texts under a ConstraintLayout root. bind resolves them by
 * id in a fixed order, building the nested LayoutOrderBookPriceBinding from the view under
 * item_price_layout before it goes on to the bid list. Any absent view stops binding with a
 * NullPointerException naming it, and the fields are final once the private constructor sets them.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;

/**
 * The views of R.layout.layout_order_book, the order book beside the order form.
 */
public final class LayoutOrderBookBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final TextView tvLobAmountUnit;
  @NonNull public final RecyclerView rvOrderBookAsk;
  /**
   * Built by LayoutOrderBookPriceBinding.bind on the view found under item_price_layout, so that
   * subtree's views are reached through this field.
   */
  @NonNull public final LayoutOrderBookPriceBinding itemPriceLayout;
  @NonNull public final RecyclerView rvOrderBookBid;
  /**
   * Typed as plain View, so bind accepts any widget under R.id.line without a cast failing.
   */
  @NonNull public final View line;
  @NonNull public final TextView tvLobFundRateHint;
  @NonNull public final TextView tvLobRateTime;

  private LayoutOrderBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLobAmountUnit, @NonNull RecyclerView rvOrderBookAsk, @NonNull LayoutOrderBookPriceBinding itemPriceLayout, @NonNull RecyclerView rvOrderBookBid, @NonNull View line, @NonNull TextView tvLobFundRateHint, @NonNull TextView tvLobRateTime) {
    this.rootView = rootView;
    this.tvLobAmountUnit = tvLobAmountUnit;
    this.rvOrderBookAsk = rvOrderBookAsk;
    this.itemPriceLayout = itemPriceLayout;
    this.rvOrderBookBid = rvOrderBookBid;
    this.line = line;
    this.tvLobFundRateHint = tvLobFundRateHint;
    this.tvLobRateTime = tvLobRateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the ConstraintLayout root is attached by hand below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_order_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_order_book root; a missing view throws with its id name. */
  @NonNull
  public static LayoutOrderBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_lob_amount_unit;
      TextView tvLobAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLobAmountUnit == null) break missingId;
      id = R.id.rv_order_book_ask;
      RecyclerView rvOrderBookAsk = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderBookAsk == null) break missingId;
      id = R.id.item_price_layout;
      View itemPriceLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceLayoutView == null) break missingId;
      // Runs before the bid list lookup, so any exception from the nested bind propagates before
      // the remaining lookups are made.
      LayoutOrderBookPriceBinding itemPriceLayout = LayoutOrderBookPriceBinding.bind(itemPriceLayoutView);
      id = R.id.rv_order_book_bid;
      RecyclerView rvOrderBookBid = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderBookBid == null) break missingId;
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) break missingId;
      id = R.id.tv_lob_fund_rate_hint;
      TextView tvLobFundRateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLobFundRateHint == null) break missingId;
      id = R.id.tv_lob_rate_time;
      TextView tvLobRateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLobRateTime == null) break missingId;
      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException only after all lookups pass.
      return new LayoutOrderBookBinding((ConstraintLayout) rootView, tvLobAmountUnit, rvOrderBookAsk, itemPriceLayout, rvOrderBookBid, line, tvLobFundRateHint, tvLobRateTime);
    }
    // With rv_order_book_ask absent, the break leaves id at R.id.rv_order_book_ask, and the
    // message ends in id/rv_order_book_ask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
