/*
 * Binds the plan-order block: a LinearLayout root with a trigger price type row, a trigger price
 * input, and a second TradeInputView with id tti_trigger_order_type. bind finds the four children
 * in order and builds the instance only when all exist. inflate is for using the block alone; the
 * order form binds it through its include instead.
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
import com.welvivia.mytoken.trade.TradeInputView;

/**
 * The views of R.layout.layout_trade_plan: the trigger and order price of a plan order.
 */
public final class LayoutTradePlanBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout layoutTriggerPriceType;
  @NonNull public final TextView tvTriggerPriceType;
  @NonNull public final TradeInputView ttiTriggerPrice;
  /**
   * ttiTriggerOrderType is typed TradeInputView like ttiTriggerPrice. The view with that id must
   * be one, or bind fails with ClassCastException.
   */
  @NonNull public final TradeInputView ttiTriggerOrderType;

  private LayoutTradePlanBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutTriggerPriceType, @NonNull TextView tvTriggerPriceType, @NonNull TradeInputView ttiTriggerPrice, @NonNull TradeInputView ttiTriggerOrderType) {
    this.rootView = rootView;
    this.layoutTriggerPriceType = layoutTriggerPriceType;
    this.tvTriggerPriceType = tvTriggerPriceType;
    this.ttiTriggerPrice = ttiTriggerPrice;
    this.ttiTriggerOrderType = ttiTriggerOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTradePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTradePlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view is added below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trade_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_trade_plan root; a missing view throws with its id name. */
  @NonNull
  public static LayoutTradePlanBinding bind(@NonNull View rootView) {
    int id;
    // If tti_trigger_price is missing, the break leaves id on it and the message names
    // tti_trigger_price. tti_trigger_order_type is then not searched.
    missingId: {
      id = R.id.layout_trigger_price_type;
      LinearLayout layoutTriggerPriceType = ViewBindings.findChildViewById(rootView, id);
      if (layoutTriggerPriceType == null) break missingId;
      id = R.id.tv_trigger_price_type;
      TextView tvTriggerPriceType = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerPriceType == null) break missingId;
      id = R.id.tti_trigger_price;
      TradeInputView ttiTriggerPrice = ViewBindings.findChildViewById(rootView, id);
      if (ttiTriggerPrice == null) break missingId;
      id = R.id.tti_trigger_order_type;
      TradeInputView ttiTriggerOrderType = ViewBindings.findChildViewById(rootView, id);
      if (ttiTriggerOrderType == null) break missingId;
      // This line is reached only with all four children found, so the instance never holds a null
      // field.
      return new LayoutTradePlanBinding((LinearLayout) rootView, layoutTriggerPriceType, tvTriggerPriceType, ttiTriggerPrice, ttiTriggerOrderType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
