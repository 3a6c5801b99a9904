/*
 * Gives typed access to the fragment_order_book views: two amount text fields and the bid and ask
 * RecyclerViews. bind looks up each id in a fixed order. At the first miss it breaks out of the
 * labeled block and throws with that id's resource name. The private constructor runs only after
 * all four views are found.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;

/**
 * The views of R.layout.fragment_order_book: bids and asks side by side.
 */
public final class FragmentOrderBookBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvLeftAmount;
  @NonNull public final TextView tvRightAmount;
  @NonNull public final RecyclerView rvBid;
  @NonNull public final RecyclerView rvAsk;

  private FragmentOrderBookBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLeftAmount, @NonNull TextView tvRightAmount, @NonNull RecyclerView rvBid, @NonNull RecyclerView rvAsk) {
    this.rootView = rootView;
    this.tvLeftAmount = tvLeftAmount;
    this.tvRightAmount = tvRightAmount;
    this.rvBid = rvBid;
    this.rvAsk = rvAsk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, not parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_order_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated fragment_order_book root; a missing view throws with its id name. */
  @NonNull
  public static FragmentOrderBookBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress, so the throw can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_left_amount;
      TextView tvLeftAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAmount == null) break missingId;
      id = R.id.tv_right_amount;
      TextView tvRightAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAmount == null) break missingId;
      id = R.id.rv_bid;
      RecyclerView rvBid = ViewBindings.findChildViewById(rootView, id);
      if (rvBid == null) break missingId;
      id = R.id.rv_ask;
      RecyclerView rvAsk = ViewBindings.findChildViewById(rootView, id);
      if (rvAsk == null) break missingId;
      // The root is cast without a check, so a root other than LinearLayout throws
      // ClassCastException rather than the missing-view error. rvBid and rvAsk share a type, so
      // swapping them here would compile but bind the wrong lists.
      return new FragmentOrderBookBinding((LinearLayout) rootView, tvLeftAmount, tvRightAmount, rvBid, rvAsk);
    }
    // Example: if only rv_ask is missing, id still holds R.id.rv_ask after the break, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
