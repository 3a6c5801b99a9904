/*
 * Gives typed access to the views of one item_futures_choose_coin row: inflate builds the layout
 * and hands the root to bind, which resolves each child by id in a fixed order and stops at the
 * first one absent. The root serves twice, as the private rootView and as the public
 * clSelectContractCode, so both fields hold the same LinearLayout. Fields are final and set once
 * by the private constructor, so a binding stays tied to the one tree it was bound from.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvivia.mytoken.R;

/**
 * The views of R.layout.item_futures_choose_coin, a contract row of the chooser.
 */
public final class ItemFuturesChooseCoinBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * Same object as rootView, since bind takes it from the root itself rather than by an id lookup.
   */
  @NonNull public final LinearLayout clSelectContractCode;
  @NonNull public final FrameLayout layoutCheck;
  @NonNull public final CheckBox cbFavorite;
  @NonNull public final ImageView tvCoinLogo;
  @NonNull public final TextView tvCoinSymbol;
  @NonNull public final TextView tvCoinName;
  @NonNull public final TextView tvPrice;
  @NonNull public final TextView tvPriceChange;

  private ItemFuturesChooseCoinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clSelectContractCode, @NonNull FrameLayout layoutCheck, @NonNull CheckBox cbFavorite, @NonNull ImageView tvCoinLogo, @NonNull TextView tvCoinSymbol, @NonNull TextView tvCoinName, @NonNull TextView tvPrice, @NonNull TextView tvPriceChange) {
    this.rootView = rootView;
    this.clSelectContractCode = clSelectContractCode;
    this.layoutCheck = layoutCheck;
    this.cbFavorite = cbFavorite;
    this.tvCoinLogo = tvCoinLogo;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvCoinName = tvCoinName;
    this.tvPrice = tvPrice;
    this.tvPriceChange = tvPriceChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuturesChooseCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuturesChooseCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_futures_choose_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated item_futures_choose_coin root; a missing view throws with its id name. */
  @NonNull
  public static ItemFuturesChooseCoinBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of the labeled block leaves the
    // id of the absent view; with cb_favorite missing, id is still R.id.cb_favorite when the throw
    // runs.
    missingId: {
      // The root is cast rather than searched for, so this step never breaks to the error path; a
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout clSelectContractCode = (LinearLayout) rootView;
      id = R.id.layout_check;
      // findChildViewById returns null when no view with this id is in the tree, and its generic
      // result is cast on assignment, so a view of another type under this id throws
      // ClassCastException rather than taking the missing-view path.
      FrameLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) break missingId;
      id = R.id.cb_favorite;
      CheckBox cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) break missingId;
      id = R.id.tv_coin_logo;
      ImageView tvCoinLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinLogo == null) break missingId;
      id = R.id.tv_coin_symbol;
      TextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) break missingId;
      id = R.id.tv_coin_name;
      TextView tvCoinName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinName == null) break missingId;
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) break missingId;
      id = R.id.tv_price_change;
      TextView tvPriceChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceChange == null) break missingId;
      // Reached only when all seven lookups succeeded; the root is cast again and passed both as
      // the root and as clSelectContractCode.
      return new ItemFuturesChooseCoinBinding((LinearLayout) rootView, clSelectContractCode, layoutCheck, cbFavorite, tvCoinLogo, tvCoinSymbol, tvCoinName, tvPrice, tvPriceChange);
    }
    // Built from the id of the first missing view, so if only tv_price were absent the name would
    // end in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
