package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.trade.OrderBookLayout;

/**
 * The views of R.layout.fragment_perpetual_futures, the trading page: order book, order form and positions.
 */
public final class FragmentPerpetualFuturesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final OrderBookLayout orderBookLayout;

  private FragmentPerpetualFuturesBinding(@NonNull NestedScrollView rootView, @NonNull OrderBookLayout orderBookLayout) {
    this.rootView = rootView;
    this.orderBookLayout = orderBookLayout;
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
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated fragment_perpetual_futures root; a missing view throws with its id name. */
  @NonNull
  public static FragmentPerpetualFuturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_book_layout;
      OrderBookLayout orderBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderBookLayout == null) {
        break missingId;
      }
      return new FragmentPerpetualFuturesBinding((NestedScrollView) rootView, orderBookLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
