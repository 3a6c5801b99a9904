/*
 * Binds the limit-order block: a LinearLayout root holding a TradeInputView with id til_price and
 * a CheckBox with id rb_best_price. It can be used on its own through inflate. Inside the order
 * form, LayoutOrderTradeBinding finds the include's root and passes it to bind.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.trade.TradeInputView;

/**
 * The views of R.layout.layout_trade_limit: the limit price and the best-price box.
 */
public final class LayoutTradeLimitBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TradeInputView tilPrice;
  /**
   * The view with id rb_best_price must be a CheckBox, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull public final CheckBox rbBestPrice;

  private LayoutTradeLimitBinding(@NonNull LinearLayout rootView, @NonNull TradeInputView tilPrice, @NonNull CheckBox rbBestPrice) {
    this.rootView = rootView;
    this.tilPrice = tilPrice;
    this.rbBestPrice = rbBestPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTradeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTradeLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_trade_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_trade_limit root; a missing view throws with its id name. */
  @NonNull
  public static LayoutTradeLimitBinding bind(@NonNull View rootView) {
    int id;
    // There are two lookups in order, and a break leaves id on the missing one. With til_price
    // absent, the message names til_price and rb_best_price is never searched.
    missingId: {
      id = R.id.til_price;
      TradeInputView tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) break missingId;
      id = R.id.rb_best_price;
      CheckBox rbBestPrice = ViewBindings.findChildViewById(rootView, id);
      if (rbBestPrice == null) break missingId;
      // The root is cast only once both children exist. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutTradeLimitBinding((LinearLayout) rootView, tilPrice, rbBestPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
