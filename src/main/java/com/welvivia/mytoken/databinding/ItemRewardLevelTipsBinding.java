/*
 * Gives typed access to the five text views of one item_reward_level_tips entry: inflate builds
 * the layout and passes its root to bind, which resolves the children by id from tv_level_title
 * through tv_no_node_rate. The first absent one stops the lookups and is named in a
 * NullPointerException, so a returned binding never has a gap. Fields are final and set only by
 * the private constructor that bind calls.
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
 * The views of R.layout.item_reward_level_tips, a reward level.
 */
public final class ItemRewardLevelTipsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvLevelTitle;
  @NonNull public final TextView tvCurrentLevel;
  @NonNull public final TextView tvAmount;
  @NonNull public final TextView tvNodeRate;
  @NonNull public final TextView tvNoNodeRate;

  /**
   * Every child parameter is a TextView, so the order must match the call in bind; a swap would
   * compile and put text in the wrong view.
   */
  private ItemRewardLevelTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLevelTitle, @NonNull TextView tvCurrentLevel, @NonNull TextView tvAmount, @NonNull TextView tvNodeRate, @NonNull TextView tvNoNodeRate) {
    this.rootView = rootView;
    this.tvLevelTitle = tvLevelTitle;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvAmount = tvAmount;
    this.tvNodeRate = tvNodeRate;
    this.tvNoNodeRate = tvNoNodeRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardLevelTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardLevelTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; attaching is a separate step, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.item_reward_level_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated item_reward_level_tips root; a missing view throws with its id name. */
  @NonNull
  public static ItemRewardLevelTipsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit, and id keeps the last id searched,
    // which is the missing one.
    missingId: {
      id = R.id.tv_level_title;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) break missingId;
      id = R.id.tv_current_level;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) break missingId;
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) break missingId;
      id = R.id.tv_node_rate;
      TextView tvNodeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeRate == null) break missingId;
      id = R.id.tv_no_node_rate;
      TextView tvNoNodeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNodeRate == null) break missingId;
      // The root is cast, not looked up, so the layout's root must be a LinearLayout.
      return new ItemRewardLevelTipsBinding((LinearLayout) rootView, tvLevelTitle, tvCurrentLevel, tvAmount, tvNodeRate, tvNoNodeRate);
    }
    // If tv_node_rate is absent, the three lookups before it succeed, the break leaves id at
    // R.id.tv_node_rate, and the message ends in id/tv_node_rate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
