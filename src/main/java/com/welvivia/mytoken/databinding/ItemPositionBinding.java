/*
 * Gives typed access to the views of one item_position row: inflate builds the layout, then bind
 * looks up twenty-two children by id in a fixed order and hands them to the private constructor.
 * The lookups stop at the first child that is absent, and the shared error path names that child
 * in a NullPointerException, so a binding exists only when every listed view was found. All fields
 * are final and point into the one tree that was bound, so a different tree needs its own bind
 * call.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;

/**
 * The views of R.layout.item_position, an open position.
 */
public final class ItemPositionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvOrderDirection;
  @NonNull public final TextView tvContractCode;
  @NonNull public final TextView tvMarginModel;
  @NonNull public final TextView tvMarginLeverage;
  @NonNull public final TextView tvOrderTime;
  @NonNull public final TextView tvProfit;
  @NonNull public final TextView tvProfitV;
  @NonNull public final TextView tvProfitChangeV;
  @NonNull public final TextView tvPositionAmount;
  @NonNull public final TextView tvPositionAmountV;
  @NonNull public final TextView tvMarkedPriceV;
  @NonNull public final TextView tvMargin;
  @NonNull public final TextView tvMarginV;
  /**
   * bind looks this up as a TextView, so a layout change to another widget type under
   * iv_change_margin fails at the cast in bind.
   */
  @NonNull public final TextView ivChangeMargin;
  @NonNull public final TextView tvMarginChangePV;
  @NonNull public final TextView tvLiquidationPrice;
  @NonNull public final TextView tvLiquidationPriceV;
  @NonNull public final TextView tvAvgPositionPriceV;
  @NonNull public final TextView tvClosePositionMarket;
  @NonNull public final TextView tvClosePosition;
  @NonNull public final TextView tvStopProfitStopLoss;
  /**
   * The only child field that is not a TextView; bind expects a LinearLayout under
   * layout_change_contract.
   */
  @NonNull public final LinearLayout layoutChangeContract;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is non-null; the argument
   * order must match the call in bind, because most parameters share the TextView type and a swap
   * would still compile.
   */
  private ItemPositionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderDirection, @NonNull TextView tvContractCode, @NonNull TextView tvMarginModel, @NonNull TextView tvMarginLeverage, @NonNull TextView tvOrderTime, @NonNull TextView tvProfit, @NonNull TextView tvProfitV, @NonNull TextView tvProfitChangeV, @NonNull TextView tvPositionAmount, @NonNull TextView tvPositionAmountV, @NonNull TextView tvMarkedPriceV, @NonNull TextView tvMargin, @NonNull TextView tvMarginV, @NonNull TextView ivChangeMargin, @NonNull TextView tvMarginChangePV, @NonNull TextView tvLiquidationPrice, @NonNull TextView tvLiquidationPriceV, @NonNull TextView tvAvgPositionPriceV, @NonNull TextView tvClosePositionMarket, @NonNull TextView tvClosePosition, @NonNull TextView tvStopProfitStopLoss, @NonNull LinearLayout layoutChangeContract) {
    this.rootView = rootView;
    this.tvOrderDirection = tvOrderDirection;
    this.tvContractCode = tvContractCode;
    this.tvMarginModel = tvMarginModel;
    this.tvMarginLeverage = tvMarginLeverage;
    this.tvOrderTime = tvOrderTime;
    this.tvProfit = tvProfit;
    this.tvProfitV = tvProfitV;
    this.tvProfitChangeV = tvProfitChangeV;
    this.tvPositionAmount = tvPositionAmount;
    this.tvPositionAmountV = tvPositionAmountV;
    this.tvMarkedPriceV = tvMarkedPriceV;
    this.tvMargin = tvMargin;
    this.tvMarginV = tvMarginV;
    this.ivChangeMargin = ivChangeMargin;
    this.tvMarginChangePV = tvMarginChangePV;
    this.tvLiquidationPrice = tvLiquidationPrice;
    this.tvLiquidationPriceV = tvLiquidationPriceV;
    this.tvAvgPositionPriceV = tvAvgPositionPriceV;
    this.tvClosePositionMarket = tvClosePositionMarket;
    this.tvClosePosition = tvClosePosition;
    this.tvStopProfitStopLoss = tvStopProfitStopLoss;
    this.layoutChangeContract = layoutChangeContract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params to the root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_position, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    // bind runs on the fresh root, so an inflated tree lacking any listed id still throws here.
    return bind(root);
  }

  /** rootView must be the inflated item_position root; a missing view throws with its id name. */
  @NonNull
  public static ItemPositionBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: every failed lookup breaks out with id left at the view it was searching
    // for, and only a full run reaches the return.
    missingId: {
      // Lookups run from tv_order_direction to layout_change_contract; if several views are
      // absent, only the first in this order is reported.
      id = R.id.tv_order_direction;
      TextView tvOrderDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDirection == null) break missingId;
      id = R.id.tv_contract_code;
      TextView tvContractCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContractCode == null) break missingId;
      id = R.id.tv_margin_model;
      TextView tvMarginModel = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginModel == null) break missingId;
      id = R.id.tv_margin_leverage;
      TextView tvMarginLeverage = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginLeverage == null) break missingId;
      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) break missingId;
      id = R.id.tv_profit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) break missingId;
      id = R.id.tv_profit_v;
      TextView tvProfitV = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitV == null) break missingId;
      id = R.id.tv_profit_change_v;
      TextView tvProfitChangeV = ViewBindings.findChildViewById(rootView, id);
      if (tvProfitChangeV == null) break missingId;
      id = R.id.tv_position_amount;
      TextView tvPositionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionAmount == null) break missingId;
      id = R.id.tv_position_amount_v;
      TextView tvPositionAmountV = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionAmountV == null) break missingId;
      id = R.id.tv_marked_price_v;
      TextView tvMarkedPriceV = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkedPriceV == null) break missingId;
      id = R.id.tv_margin;
      TextView tvMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvMargin == null) break missingId;
      id = R.id.tv_margin_v;
      TextView tvMarginV = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginV == null) break missingId;
      id = R.id.iv_change_margin;
      // Assigning to TextView casts the found view, so a different widget type under
      // iv_change_margin throws ClassCastException rather than taking the missing-view path.
      TextView ivChangeMargin = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeMargin == null) break missingId;
      id = R.id.tv_margin_change_p_v;
      TextView tvMarginChangePV = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginChangePV == null) break missingId;
      id = R.id.tv_liquidation_price;
      TextView tvLiquidationPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLiquidationPrice == null) break missingId;
      id = R.id.tv_liquidation_price_v;
      TextView tvLiquidationPriceV = ViewBindings.findChildViewById(rootView, id);
      if (tvLiquidationPriceV == null) break missingId;
      id = R.id.tv_avg_position_price_v;
      TextView tvAvgPositionPriceV = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPositionPriceV == null) break missingId;
      id = R.id.tv_close_position_market;
      TextView tvClosePositionMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePositionMarket == null) break missingId;
      id = R.id.tv_close_position;
      TextView tvClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePosition == null) break missingId;
      id = R.id.tv_stop_profit_stop_loss;
      TextView tvStopProfitStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvStopProfitStopLoss == null) break missingId;
      id = R.id.layout_change_contract;
      // The last lookup; passing it means all twenty-two children were found.
      LinearLayout layoutChangeContract = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeContract == null) break missingId;
      // The root itself is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here even after every lookup passed.
      return new ItemPositionBinding((LinearLayout) rootView, tvOrderDirection, tvContractCode, tvMarginModel, tvMarginLeverage, tvOrderTime, tvProfit, tvProfitV, tvProfitChangeV, tvPositionAmount, tvPositionAmountV, tvMarkedPriceV, tvMargin, tvMarginV, ivChangeMargin, tvMarginChangePV, tvLiquidationPrice, tvLiquidationPriceV, tvAvgPositionPriceV, tvClosePositionMarket, tvClosePosition, tvStopProfitStopLoss, layoutChangeContract);
    }
    // Turns the int id left by the failed lookup into its package:type/name string; if only
    // tv_margin_v were absent, the message would end in id/tv_margin_v.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
