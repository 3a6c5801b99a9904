/*
 * Binds the market-order block, whose layout is a single TextView with no children. The binding
 * therefore exposes only the root through getRoot and holds no other fields.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;

/**
 * The view of R.layout.layout_trade_market: the market price note.
 */
public final class LayoutTradeMarketBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  private LayoutTradeMarketBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  /**
   * getRoot returns TextView, so callers can set its text without a cast.
   */
  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTradeMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTradeMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_trade_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_trade_market root; a missing view throws with its id name. */
  @NonNull
  public static LayoutTradeMarketBinding bind(@NonNull View rootView) {
    // No ids are looked up, so nothing can be reported missing. The only check is the cast, which
    // throws ClassCastException if rootView is not a TextView.
    return new LayoutTradeMarketBinding((TextView) rootView);
  }
}
