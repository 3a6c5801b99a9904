/*
 * Gives typed access to the fragment_perpetual_futures views: a TradeComponent, an
 * OrderBookLayout, two text fields and the positions RecyclerView, under a NestedScrollView root.
 * bind looks up each id in a fixed order and throws with the resource name of the first one
 * missing. Only a complete set reaches the private constructor, so no field of a returned binding
 * is null.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.trade.OrderBookLayout;
import com.welvivia.mytoken.trade.TradeComponent;

/**
 * The views of R.layout.fragment_perpetual_futures, the trading page: order form, order book and positions.
 */
public final class FragmentPerpetualFuturesBinding implements ViewBinding {
  @NonNull private final NestedScrollView rootView;
  /**
   * A custom view from the trade package; the view under trade_component must be a TradeComponent,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull public final TradeComponent tradeComponent;
  @NonNull public final OrderBookLayout orderBookLayout;
  @NonNull public final TextView tvOrdersCount;
  @NonNull public final TextView tvTradeRewards;
  @NonNull public final RecyclerView rvPositions;

  private FragmentPerpetualFuturesBinding(@NonNull NestedScrollView rootView, @NonNull TradeComponent tradeComponent, @NonNull OrderBookLayout orderBookLayout, @NonNull TextView tvOrdersCount, @NonNull TextView tvTradeRewards, @NonNull RecyclerView rvPositions) {
    this.rootView = rootView;
    this.tradeComponent = tradeComponent;
    this.orderBookLayout = orderBookLayout;
    this.tvOrdersCount = tvOrdersCount;
    this.tvTradeRewards = tvTradeRewards;
    this.rvPositions = rvPositions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerpetualFuturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerpetualFuturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_perpetual_futures, parent, false);
    if (attachToParent) {
      // With a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated fragment_perpetual_futures root; a missing view throws with its id name. */
  @NonNull
  public static FragmentPerpetualFuturesBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that came back null.
    int id;
    missingId: {
      id = R.id.trade_component;
      TradeComponent tradeComponent = ViewBindings.findChildViewById(rootView, id);
      if (tradeComponent == null) break missingId;
      id = R.id.order_book_layout;
      OrderBookLayout orderBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderBookLayout == null) break missingId;
      id = R.id.tv_orders_count;
      TextView tvOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersCount == null) break missingId;
      id = R.id.tv_trade_rewards;
      TextView tvTradeRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeRewards == null) break missingId;
      id = R.id.rv_positions;
      RecyclerView rvPositions = ViewBindings.findChildViewById(rootView, id);
      if (rvPositions == null) break missingId;
      // The root is cast unchecked to NestedScrollView. tvOrdersCount and tvTradeRewards share a
      // type, so their order in this call must match the constructor's, or each gets the other's
      // view.
      return new FragmentPerpetualFuturesBinding((NestedScrollView) rootView, tradeComponent, orderBookLayout, tvOrdersCount, tvTradeRewards, rvPositions);
    }
    // Example: with trade_component and order_book_layout present but tv_orders_count absent, the
    // break leaves id at R.id.tv_orders_count and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
