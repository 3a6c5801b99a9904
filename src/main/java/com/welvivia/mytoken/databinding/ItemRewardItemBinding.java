/*
 * Gives typed access to the three text views of one item_reward_item row: inflate builds the
 * layout and hands its root to bind, which finds tv_date, tv_mt_trade_usdt and tv_mt_reward_usdt
 * in that order and passes them with the root to the private constructor. A missing view ends the
 * lookups and raises a NullPointerException naming that id, so a returned binding always holds all
 * three.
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
 * The views of R.layout.item_reward_item, a day of trading rewards.
 */
public final class ItemRewardItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvDate;
  @NonNull public final TextView tvMtTradeUsdt;
  @NonNull public final TextView tvMtRewardUsdt;

  private ItemRewardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView tvMtTradeUsdt, @NonNull TextView tvMtRewardUsdt) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvMtTradeUsdt = tvMtTradeUsdt;
    this.tvMtRewardUsdt = tvMtRewardUsdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the row itself; the attach step below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated item_reward_item root; a missing view throws with its id name. */
  @NonNull
  public static ItemRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break leaves it naming the absent view; with tv_date
    // present but tv_mt_trade_usdt missing, the message names tv_mt_trade_usdt.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) break missingId;
      id = R.id.tv_mt_trade_usdt;
      TextView tvMtTradeUsdt = ViewBindings.findChildViewById(rootView, id);
      if (tvMtTradeUsdt == null) break missingId;
      id = R.id.tv_mt_reward_usdt;
      TextView tvMtRewardUsdt = ViewBindings.findChildViewById(rootView, id);
      if (tvMtRewardUsdt == null) break missingId;
      // The root cast assumes a LinearLayout; any other root type throws ClassCastException.
      return new ItemRewardItemBinding((LinearLayout) rootView, tvDate, tvMtTradeUsdt, tvMtRewardUsdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
