/*
 * Holds direct references to the views of the fragment_exchange layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and pass its root to bind. bind looks up six
 * required children by id and passes them to the private constructor, throwing with the id's name
 * at the first one missing.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.quote.exchange.ExchangeSortLayout;

public final class FragmentExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own ExchangeSortLayout and found under the camelCase id R.id.exchangeSort.
   */
  @NonNull
  public final ExchangeSortLayout exchangeSort;

  @NonNull
  public final FrameLayout flCollection;

  /**
   * A child found under R.id.layout_refresh rather than the root, so it is a distinct object from
   * getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView lvList;

  @NonNull
  public final RelativeLayout rlSelfExchange;

  @NonNull
  public final TextView tvCount;

  private FragmentExchangeBinding(@NonNull LinearLayout rootView,
      @NonNull ExchangeSortLayout exchangeSort, @NonNull FrameLayout flCollection,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull RecyclerView lvList,
      @NonNull RelativeLayout rlSelfExchange, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.exchangeSort = exchangeSort;
    this.flCollection = flCollection;
    this.layoutRefresh = layoutRefresh;
    this.lvList = lvList;
    this.rlSelfExchange = rlSelfExchange;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root takes layout params from parent; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.exchangeSort;
      // The generic result is cast to ExchangeSortLayout on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      ExchangeSortLayout exchangeSort = ViewBindings.findChildViewById(rootView, id);
      if (exchangeSort == null) {
        break missingId;
      }

      id = R.id.fl_collection;
      FrameLayout flCollection = ViewBindings.findChildViewById(rootView, id);
      if (flCollection == null) {
        break missingId;
      }

      // layout_refresh is resolved like any other child here; if it is absent, the exception names
      // it.
      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.lv_list;
      RecyclerView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.rl_self_exchange;
      RelativeLayout rlSelfExchange = ViewBindings.findChildViewById(rootView, id);
      if (rlSelfExchange == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // rootView is cast only at this point, so a root that is not a LinearLayout fails with
      // ClassCastException only after all six children were found.
      return new FragmentExchangeBinding((LinearLayout) rootView, exchangeSort, flCollection,
          layoutRefresh, lvList, rlSelfExchange, tvCount);
    }
    // getResourceName yields the package:type/entry name, e.g. ending in id/tv_count when that
    // lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
