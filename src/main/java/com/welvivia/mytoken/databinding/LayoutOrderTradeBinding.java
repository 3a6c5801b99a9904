/*
 * Binds the views of the order form in layout_order_trade to typed fields, including three child
 * bindings for the limit, market and plan blocks. Both inflate methods finish in bind. bind
 * searches the root's subtree for thirty-six ids in a fixed order and binds each included block
 * through its own bind as soon as that block's root is found. Only then does it cast the root and
 * call the private constructor. The instance is all-or-nothing: either every field holds a view,
 * or bind throws and names the first id that failed.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.trade.TradeInputView;
import com.welvivia.mytoken.trade.TradeSlider;

/**
 * The views of R.layout.layout_order_trade, the order form.
 */
public final class LayoutOrderTradeBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot. getRoot narrows the return type to
   * LinearLayout, so callers need no cast.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvMarginModeChoose;
  @NonNull public final TextView tvLeverageChoose;
  @NonNull public final TextView tvLeverageLong;
  @NonNull public final TextView tvLeverageShort;
  /**
   * layoutLongShortModeLeverage is a container looked up by id alongside tvLeverageLong and
   * tvLeverageShort. Showing or hiding it does not change which views the binding holds.
   */
  @NonNull public final LinearLayout layoutLongShortModeLeverage;
  @NonNull public final RadioGroup rgLotPositionModel;
  @NonNull public final LinearLayout layoutOrderType;
  @NonNull public final TextView tvOrderType;
  /**
   * These three fields hold bindings, not views. Each wraps the root of an included layout
   * together with its own children, reached as layoutTradeLimit.tilPrice and so on.
   */
  @NonNull public final LayoutTradeLimitBinding layoutTradeLimit;
  @NonNull public final LayoutTradeMarketBinding layoutTradeMarket;
  @NonNull public final LayoutTradePlanBinding layoutTradePlan;
  /**
   * The view with this id must be a TradeInputView, and amount_slider must be a TradeSlider.
   * Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull public final TradeInputView tilAmount;
  @NonNull public final TradeSlider amountSlider;
  @NonNull public final TextView tvBalance;
  @NonNull public final LinearLayout layoutSubPosition;
  @NonNull public final CheckBox cbSubPosition;
  @NonNull public final TextView tvOnlySubDesc;
  @NonNull public final LinearLayout layoutStopLoss;
  @NonNull public final CheckBox cbStopLoss;
  @NonNull public final TextView tvTpslDesc;
  @NonNull public final TradeInputView ttiTakeProfit;
  @NonNull public final TradeInputView ttiStopLoss;
  /**
   * clPositionModelNet and the views after it are each looked up from the root, so the binding
   * keeps no record of which view sits inside which container. Moving a view between containers in
   * the layout needs no change here, as long as its id stays.
   */
  @NonNull public final LinearLayout clPositionModelNet;
  @NonNull public final TextView tvCanBuyAmount;
  @NonNull public final TextView tvCostVal;
  @NonNull public final TextView btnOpenLong;
  @NonNull public final TextView tvCanSellAmount;
  @NonNull public final TextView tvSellCostVal;
  @NonNull public final TextView btnOpenShort;
  /**
   * clPositionModelLongShort and the six views after it are likewise separate lookups. As with the
   * net group, hiding the container leaves the views inside it bound.
   */
  @NonNull public final LinearLayout clPositionModelLongShort;
  @NonNull public final TextView tvLongPositionAmount;
  @NonNull public final TextView tvLongAvailableAmount;
  @NonNull public final TextView btnCloseLong;
  @NonNull public final TextView tvShortPositionAmount;
  @NonNull public final TextView tvShortAvailableAmount;
  @NonNull public final TextView btnCloseShort;

  /**
   * The constructor is private, so instances come only from bind, where every argument is already
   * checked non-null. The parameter order must match the call in bind exactly. Many parameters
   * share the TextView type, so a swap would still compile.
   */
  private LayoutOrderTradeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMarginModeChoose, @NonNull TextView tvLeverageChoose, @NonNull TextView tvLeverageLong, @NonNull TextView tvLeverageShort, @NonNull LinearLayout layoutLongShortModeLeverage, @NonNull RadioGroup rgLotPositionModel, @NonNull LinearLayout layoutOrderType, @NonNull TextView tvOrderType, @NonNull LayoutTradeLimitBinding layoutTradeLimit, @NonNull LayoutTradeMarketBinding layoutTradeMarket, @NonNull LayoutTradePlanBinding layoutTradePlan, @NonNull TradeInputView tilAmount, @NonNull TradeSlider amountSlider, @NonNull TextView tvBalance, @NonNull LinearLayout layoutSubPosition, @NonNull CheckBox cbSubPosition, @NonNull TextView tvOnlySubDesc, @NonNull LinearLayout layoutStopLoss, @NonNull CheckBox cbStopLoss, @NonNull TextView tvTpslDesc, @NonNull TradeInputView ttiTakeProfit, @NonNull TradeInputView ttiStopLoss, @NonNull LinearLayout clPositionModelNet, @NonNull TextView tvCanBuyAmount, @NonNull TextView tvCostVal, @NonNull TextView btnOpenLong, @NonNull TextView tvCanSellAmount, @NonNull TextView tvSellCostVal, @NonNull TextView btnOpenShort, @NonNull LinearLayout clPositionModelLongShort, @NonNull TextView tvLongPositionAmount, @NonNull TextView tvLongAvailableAmount, @NonNull TextView btnCloseLong, @NonNull TextView tvShortPositionAmount, @NonNull TextView tvShortAvailableAmount, @NonNull TextView btnCloseShort) {
    this.rootView = rootView;
    this.tvMarginModeChoose = tvMarginModeChoose;
    this.tvLeverageChoose = tvLeverageChoose;
    this.tvLeverageLong = tvLeverageLong;
    this.tvLeverageShort = tvLeverageShort;
    this.layoutLongShortModeLeverage = layoutLongShortModeLeverage;
    this.rgLotPositionModel = rgLotPositionModel;
    this.layoutOrderType = layoutOrderType;
    this.tvOrderType = tvOrderType;
    this.layoutTradeLimit = layoutTradeLimit;
    this.layoutTradeMarket = layoutTradeMarket;
    this.layoutTradePlan = layoutTradePlan;
    this.tilAmount = tilAmount;
    this.amountSlider = amountSlider;
    this.tvBalance = tvBalance;
    this.layoutSubPosition = layoutSubPosition;
    this.cbSubPosition = cbSubPosition;
    this.tvOnlySubDesc = tvOnlySubDesc;
    this.layoutStopLoss = layoutStopLoss;
    this.cbStopLoss = cbStopLoss;
    this.tvTpslDesc = tvTpslDesc;
    this.ttiTakeProfit = ttiTakeProfit;
    this.ttiStopLoss = ttiStopLoss;
    this.clPositionModelNet = clPositionModelNet;
    this.tvCanBuyAmount = tvCanBuyAmount;
    this.tvCostVal = tvCostVal;
    this.btnOpenLong = btnOpenLong;
    this.tvCanSellAmount = tvCanSellAmount;
    this.tvSellCostVal = tvSellCostVal;
    this.btnOpenShort = btnOpenShort;
    this.clPositionModelLongShort = clPositionModelLongShort;
    this.tvLongPositionAmount = tvLongPositionAmount;
    this.tvLongAvailableAmount = tvLongAvailableAmount;
    this.btnCloseLong = btnCloseLong;
    this.tvShortPositionAmount = tvShortPositionAmount;
    this.tvShortAvailableAmount = tvShortAvailableAmount;
    this.btnCloseShort = btnCloseShort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into layout params
   * until the caller adds the root to a container.
   */
  @NonNull
  public static LayoutOrderTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent's type without adding the root yet.
    View root = inflater.inflate(R.layout.layout_order_trade, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The one-argument inflate always passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_order_trade root; a missing view throws with its id name. */
  @NonNull
  public static LayoutOrderTradeBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the code after the block can read which lookup failed.
    int id;
    // A labelled block gives an early exit. Every failed lookup breaks to the throw below, and
    // only the path where all thirty-six views are found reaches the return inside.
    missingId: {
      // Lookups run in this fixed order. When several views are missing, only the first in this
      // order is reported.
      id = R.id.tv_margin_mode_choose;
      TextView tvMarginModeChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginModeChoose == null) break missingId;
      id = R.id.tv_leverage_choose;
      TextView tvLeverageChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageChoose == null) break missingId;
      id = R.id.tv_leverage_long;
      TextView tvLeverageLong = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageLong == null) break missingId;
      id = R.id.tv_leverage_short;
      TextView tvLeverageShort = ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageShort == null) break missingId;
      id = R.id.layout_long_short_mode_leverage;
      LinearLayout layoutLongShortModeLeverage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLongShortModeLeverage == null) break missingId;
      id = R.id.rg_lot_position_model;
      RadioGroup rgLotPositionModel = ViewBindings.findChildViewById(rootView, id);
      if (rgLotPositionModel == null) break missingId;
      id = R.id.layout_order_type;
      LinearLayout layoutOrderType = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderType == null) break missingId;
      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) break missingId;
      // For an included layout the id belongs to the include's root, so the view found here is
      // that root and is handed whole to the child binding.
      id = R.id.layout_trade_limit;
      View layoutTradeLimitView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTradeLimitView == null) break missingId;
      // The child bind runs before the remaining lookups. If it throws, the message names the
      // missing id inside layout_trade_limit, and the outer lookups after it never run.
      LayoutTradeLimitBinding layoutTradeLimit = LayoutTradeLimitBinding.bind(layoutTradeLimitView);
      id = R.id.layout_trade_market;
      View layoutTradeMarketView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTradeMarketView == null) break missingId;
      // LayoutTradeMarketBinding.bind checks no children and only casts. A root here that is not a
      // TextView fails with ClassCastException.
      LayoutTradeMarketBinding layoutTradeMarket = LayoutTradeMarketBinding.bind(layoutTradeMarketView);
      id = R.id.layout_trade_plan;
      View layoutTradePlanView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTradePlanView == null) break missingId;
      // The same pattern applies here: the plan block's four ids are checked by
      // LayoutTradePlanBinding.bind.
      LayoutTradePlanBinding layoutTradePlan = LayoutTradePlanBinding.bind(layoutTradePlanView);
      id = R.id.til_amount;
      TradeInputView tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) break missingId;
      id = R.id.amount_slider;
      TradeSlider amountSlider = ViewBindings.findChildViewById(rootView, id);
      if (amountSlider == null) break missingId;
      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) break missingId;
      id = R.id.layout_sub_position;
      LinearLayout layoutSubPosition = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubPosition == null) break missingId;
      id = R.id.cb_sub_position;
      CheckBox cbSubPosition = ViewBindings.findChildViewById(rootView, id);
      if (cbSubPosition == null) break missingId;
      id = R.id.tv_only_sub_desc;
      TextView tvOnlySubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlySubDesc == null) break missingId;
      id = R.id.layout_stop_loss;
      LinearLayout layoutStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopLoss == null) break missingId;
      id = R.id.cb_stop_loss;
      CheckBox cbStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (cbStopLoss == null) break missingId;
      id = R.id.tv_tpsl_desc;
      TextView tvTpslDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTpslDesc == null) break missingId;
      id = R.id.tti_take_profit;
      TradeInputView ttiTakeProfit = ViewBindings.findChildViewById(rootView, id);
      if (ttiTakeProfit == null) break missingId;
      id = R.id.tti_stop_loss;
      TradeInputView ttiStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (ttiStopLoss == null) break missingId;
      id = R.id.cl_position_model_net;
      LinearLayout clPositionModelNet = ViewBindings.findChildViewById(rootView, id);
      if (clPositionModelNet == null) break missingId;
      id = R.id.tv_can_buy_amount;
      TextView tvCanBuyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanBuyAmount == null) break missingId;
      id = R.id.tv_cost_val;
      TextView tvCostVal = ViewBindings.findChildViewById(rootView, id);
      if (tvCostVal == null) break missingId;
      id = R.id.btn_open_long;
      TextView btnOpenLong = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLong == null) break missingId;
      id = R.id.tv_can_sell_amount;
      TextView tvCanSellAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanSellAmount == null) break missingId;
      id = R.id.tv_sell_cost_val;
      TextView tvSellCostVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSellCostVal == null) break missingId;
      id = R.id.btn_open_short;
      TextView btnOpenShort = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenShort == null) break missingId;
      id = R.id.cl_position_model_long_short;
      LinearLayout clPositionModelLongShort = ViewBindings.findChildViewById(rootView, id);
      if (clPositionModelLongShort == null) break missingId;
      id = R.id.tv_long_position_amount;
      TextView tvLongPositionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPositionAmount == null) break missingId;
      id = R.id.tv_long_available_amount;
      TextView tvLongAvailableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLongAvailableAmount == null) break missingId;
      id = R.id.btn_close_long;
      TextView btnCloseLong = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLong == null) break missingId;
      id = R.id.tv_short_position_amount;
      TextView tvShortPositionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShortPositionAmount == null) break missingId;
      id = R.id.tv_short_available_amount;
      TextView tvShortAvailableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShortAvailableAmount == null) break missingId;
      id = R.id.btn_close_short;
      TextView btnCloseShort = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseShort == null) break missingId;
      // The cast to LinearLayout comes last. A root of another type therefore fails only after
      // every child was found, with a ClassCastException rather than the missing-view message.
      return new LayoutOrderTradeBinding((LinearLayout) rootView, tvMarginModeChoose, tvLeverageChoose, tvLeverageLong, tvLeverageShort, layoutLongShortModeLeverage, rgLotPositionModel, layoutOrderType, tvOrderType, layoutTradeLimit, layoutTradeMarket, layoutTradePlan, tilAmount, amountSlider, tvBalance, layoutSubPosition, cbSubPosition, tvOnlySubDesc, layoutStopLoss, cbStopLoss, tvTpslDesc, ttiTakeProfit, ttiStopLoss, clPositionModelNet, tvCanBuyAmount, tvCostVal, btnOpenLong, tvCanSellAmount, tvSellCostVal, btnOpenShort, clPositionModelLongShort, tvLongPositionAmount, tvLongAvailableAmount, btnCloseLong, tvShortPositionAmount, tvShortAvailableAmount, btnCloseShort);
    }
    // getResourceName returns the package:type/entry form, so the message shows the id's name, not
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the same exception type and text as the other bind methods and RequiredViews.find,
    // so one catch covers a missing view in any of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
