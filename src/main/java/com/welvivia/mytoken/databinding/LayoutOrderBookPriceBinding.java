/*
 * Binds the two price TextViews of layout_order_book_price to typed fields. Both static inflate
 * methods end in bind. bind looks up each child by id in a fixed order. Only once all are found
 * does it cast the root to LinearLayout and build the instance through the private constructor. A
 * holder of the binding can therefore rely on every field being non-null.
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
 * The views of R.layout.layout_order_book_price: last deal and mark price between the book sides.
 */
public final class LayoutOrderBookPriceBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvOrderBookDealPrice;
  @NonNull public final TextView tvOrderMarkPrice;

  private LayoutOrderBookPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderBookDealPrice, @NonNull TextView tvOrderMarkPrice) {
    this.rootView = rootView;
    this.tvOrderBookDealPrice = tvOrderBookDealPrice;
    this.tvOrderMarkPrice = tvOrderMarkPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderBookPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderBookPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use parent only for the root's layout
    // params. attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_order_book_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_order_book_price root; a missing view throws with its id name. */
  @NonNull
  public static LayoutOrderBookPriceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that failed. For example,
    // with no tv_order_mark_price the message names that id.
    missingId: {
      id = R.id.tv_order_book_deal_price;
      TextView tvOrderBookDealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderBookDealPrice == null) break missingId;
      id = R.id.tv_order_mark_price;
      TextView tvOrderMarkPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderMarkPrice == null) break missingId;
      return new LayoutOrderBookPriceBinding((LinearLayout) rootView, tvOrderBookDealPrice, tvOrderMarkPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
