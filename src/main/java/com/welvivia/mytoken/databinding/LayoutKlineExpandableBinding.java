/*
 * Gives typed access to the opened K-line bar: bind resolves the period RadioGroup, the collapse
 * ImageView and the KLineChartView by id under the given root and stores them with it. It is used
 * either on its own through inflate or, as FramelayoutKlineBarBinding does, on an included
 * subtree, so its lookups search only below the view passed in.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.fujianlian.klinechart.KLineChartView;
import com.welvivia.mytoken.R;

/**
 * The views of R.layout.layout_kline_expandable, the opened K-line bar: periods, collapse and chart.
 */
public final class LayoutKlineExpandableBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final RadioGroup rgPeriod;
  @NonNull public final ImageView ivFpfKineCollapse;
  /**
   * bind assigns the found view to this type, so the layout must hold a KLineChartView or a
   * subclass under R.id.kline.
   */
  @NonNull public final KLineChartView kline;

  private LayoutKlineExpandableBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgPeriod, @NonNull ImageView ivFpfKineCollapse, @NonNull KLineChartView kline) {
    this.rootView = rootView;
    this.rgPeriod = rgPeriod;
    this.ivFpfKineCollapse = ivFpfKineCollapse;
    this.kline = kline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKlineExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKlineExpandableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_kline_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the inflated layout_kline_expandable root; a missing view throws with its id name. */
  @NonNull
  public static LayoutKlineExpandableBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before searching, so a break reports the view not found; when this bind
    // runs from an enclosing binding, the exception surfaces from the enclosing bind call.
    missingId: {
      id = R.id.rg_period;
      RadioGroup rgPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rgPeriod == null) break missingId;
      id = R.id.iv_fpf_kine_collapse;
      ImageView ivFpfKineCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivFpfKineCollapse == null) break missingId;
      id = R.id.kline;
      KLineChartView kline = ViewBindings.findChildViewById(rootView, id);
      if (kline == null) break missingId;
      // The cast assumes the inflated or included root is a LinearLayout.
      return new LayoutKlineExpandableBinding((LinearLayout) rootView, rgPeriod, ivFpfKineCollapse, kline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
