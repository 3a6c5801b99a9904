/*
 * Binds the framelayout_kline_bar tree to typed fields: inflate builds the views and hands the
 * root to bind, which finds the bottom TextView and the included opened bar by id. bind then wraps
 * that included view with LayoutKlineExpandableBinding.bind, so its chart and controls are reached
 * through klineExpandableLayout.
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
 * The views of R.layout.framelayout_kline_bar: the closed bar and the included opened one.
 */
public final class FramelayoutKlineBarBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView tvExpandableKlineBottom;
  @NonNull public final LayoutKlineExpandableBinding klineExpandableLayout;

  private FramelayoutKlineBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpandableKlineBottom, @NonNull LayoutKlineExpandableBinding klineExpandableLayout) {
    this.rootView = rootView;
    this.tvExpandableKlineBottom = tvExpandableKlineBottom;
    this.klineExpandableLayout = klineExpandableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramelayoutKlineBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramelayoutKlineBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout's own root; parent only lends layout
    // params, and attaching happens below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.framelayout_kline_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated framelayout_kline_bar root; a missing view throws with its id name. */
  @NonNull
  public static FramelayoutKlineBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break from this labeled block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.tv_expandable_kline_bottom;
      TextView tvExpandableKlineBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandableKlineBottom == null) break missingId;
      id = R.id.kline_expandable_layout;
      View klineExpandableLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (klineExpandableLayoutView == null) break missingId;
      // A view missing inside the included layout throws from this nested call, naming the inner
      // id rather than one from this layout.
      LayoutKlineExpandableBinding klineExpandableLayout = LayoutKlineExpandableBinding.bind(klineExpandableLayoutView);
      return new FramelayoutKlineBarBinding((LinearLayout) rootView, tvExpandableKlineBottom, klineExpandableLayout);
    }
    // getResourceName gives the package:type/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
