/*
 * Holds direct references to the views of the fragment_eth layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads create the tree and pass its root to bind. bind finds
 * each required child by id in a fixed order and passes them, plus the root under two names, to
 * the private constructor. Any absent id stops binding with an exception naming that id, so an
 * instance exists only when every view was found; the layout has no included sub-layouts, so all
 * fields are plain views.
 */
package com.welvivia.mytoken.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvivia.mytoken.R;

public final class FragmentEthBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same SwipeRefreshLayout object is also stored in layoutRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivShareEth;

  /**
   * Filled by bind with the root view itself, not with a child found by id, so anything set
   * through it applies to getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ProgressBar pbProgressEth;

  @NonNull
  public final ScrollView scShareEth;

  /**
   * From here on, each field is a TextView found under the id with the same words in snake_case,
   * e.g. tvAmountDifference under R.id.tv_amount_difference.
   */
  @NonNull
  public final TextView tvAmountDifference;

  @NonNull
  public final TextView tvAmountNow;

  /**
   * The lookup in bind uses R.id.tv_amount_tagret with this same spelling, so the layout id must
   * match it exactly.
   */
  @NonNull
  public final TextView tvAmountTagret;

  @NonNull
  public final TextView tvContentEth;

  @NonNull
  public final TextView tvHaveNow;

  @NonNull
  public final TextView tvHaveTarget;

  @NonNull
  public final TextView tvIntroduceEth;

  /**
   * tvNoteEth and tvNotesEth are two distinct views under R.id.tv_note_eth and R.id.tv_notes_eth,
   * each with its own Desc companion.
   */
  @NonNull
  public final TextView tvNoteEth;

  @NonNull
  public final TextView tvNoteEthDesc;

  @NonNull
  public final TextView tvNotesEth;

  @NonNull
  public final TextView tvNotesEthDesc;

  @NonNull
  public final TextView tvPriceIncrease;

  @NonNull
  public final TextView tvPriceNow;

  @NonNull
  public final TextView tvPriceTime;

  @NonNull
  public final TextView tvTimeDay;

  @NonNull
  public final TextView tvTimeEth;

  @NonNull
  public final TextView tvTimeHours;

  @NonNull
  public final TextView tvTimeMin;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Called only from bind once all lookups succeed, so none of these references is null.
   */
  private FragmentEthBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView ivShareEth,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull ProgressBar pbProgressEth,
      @NonNull ScrollView scShareEth, @NonNull TextView tvAmountDifference,
      @NonNull TextView tvAmountNow, @NonNull TextView tvAmountTagret,
      @NonNull TextView tvContentEth, @NonNull TextView tvHaveNow, @NonNull TextView tvHaveTarget,
      @NonNull TextView tvIntroduceEth, @NonNull TextView tvNoteEth, @NonNull TextView tvNoteEthDesc,
      @NonNull TextView tvNotesEth, @NonNull TextView tvNotesEthDesc,
      @NonNull TextView tvPriceIncrease, @NonNull TextView tvPriceNow, @NonNull TextView tvPriceTime,
      @NonNull TextView tvTimeDay, @NonNull TextView tvTimeEth, @NonNull TextView tvTimeHours,
      @NonNull TextView tvTimeMin, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivShareEth = ivShareEth;
    this.layoutRefresh = layoutRefresh;
    this.pbProgressEth = pbProgressEth;
    this.scShareEth = scShareEth;
    this.tvAmountDifference = tvAmountDifference;
    this.tvAmountNow = tvAmountNow;
    this.tvAmountTagret = tvAmountTagret;
    this.tvContentEth = tvContentEth;
    this.tvHaveNow = tvHaveNow;
    this.tvHaveTarget = tvHaveTarget;
    this.tvIntroduceEth = tvIntroduceEth;
    this.tvNoteEth = tvNoteEth;
    this.tvNoteEthDesc = tvNoteEthDesc;
    this.tvNotesEth = tvNotesEth;
    this.tvNotesEthDesc = tvNotesEthDesc;
    this.tvPriceIncrease = tvPriceIncrease;
    this.tvPriceNow = tvPriceNow;
    this.tvPriceTime = tvPriceTime;
    this.tvTimeDay = tvTimeDay;
    this.tvTimeEth = tvTimeEth;
    this.tvTimeHours = tvTimeHours;
    this.tvTimeMin = tvTimeMin;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEthBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the root gets layout params from parent, and addView below
    // attaches it only on request; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_eth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing view throws while the tree stays
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if tv_price_now is the first absent id, id still holds R.id.tv_price_now at the
    // break, and the later lookups from tv_price_time onward never run.
    missingId: {
      id = R.id.iv_share_eth;
      // Searched below rootView; the generic result is cast on assignment, so a non-ImageView
      // under this id throws ClassCastException instead of the missing-view error.
      ImageView ivShareEth = ViewBindings.findChildViewById(rootView, id);
      if (ivShareEth == null) {
        break missingId;
      }

      // The root is the refresh layout itself, so it is cast rather than searched for; a root of
      // another class throws ClassCastException here, but only after iv_share_eth was found.
      SwipeRefreshLayout layoutRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.pb_progress_eth;
      ProgressBar pbProgressEth = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressEth == null) {
        break missingId;
      }

      id = R.id.sc_share_eth;
      ScrollView scShareEth = ViewBindings.findChildViewById(rootView, id);
      if (scShareEth == null) {
        break missingId;
      }

      id = R.id.tv_amount_difference;
      TextView tvAmountDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDifference == null) {
        break missingId;
      }

      id = R.id.tv_amount_now;
      TextView tvAmountNow = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountNow == null) {
        break missingId;
      }

      id = R.id.tv_amount_tagret;
      TextView tvAmountTagret = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTagret == null) {
        break missingId;
      }

      id = R.id.tv_content_eth;
      TextView tvContentEth = ViewBindings.findChildViewById(rootView, id);
      if (tvContentEth == null) {
        break missingId;
      }

      id = R.id.tv_have_now;
      TextView tvHaveNow = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveNow == null) {
        break missingId;
      }

      id = R.id.tv_have_target;
      TextView tvHaveTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveTarget == null) {
        break missingId;
      }

      id = R.id.tv_introduce_eth;
      TextView tvIntroduceEth = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceEth == null) {
        break missingId;
      }

      id = R.id.tv_note_eth;
      TextView tvNoteEth = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteEth == null) {
        break missingId;
      }

      id = R.id.tv_note_eth_desc;
      TextView tvNoteEthDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteEthDesc == null) {
        break missingId;
      }

      id = R.id.tv_notes_eth;
      TextView tvNotesEth = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesEth == null) {
        break missingId;
      }

      id = R.id.tv_notes_eth_desc;
      TextView tvNotesEthDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesEthDesc == null) {
        break missingId;
      }

      id = R.id.tv_price_increase;
      TextView tvPriceIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceIncrease == null) {
        break missingId;
      }

      id = R.id.tv_price_now;
      TextView tvPriceNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNow == null) {
        break missingId;
      }

      id = R.id.tv_price_time;
      TextView tvPriceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTime == null) {
        break missingId;
      }

      id = R.id.tv_time_day;
      TextView tvTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDay == null) {
        break missingId;
      }

      id = R.id.tv_time_eth;
      TextView tvTimeEth = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEth == null) {
        break missingId;
      }

      id = R.id.tv_time_hours;
      TextView tvTimeHours = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHours == null) {
        break missingId;
      }

      id = R.id.tv_time_min;
      TextView tvTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMin == null) {
        break missingId;
      }

      // Last lookup: when only tv_update_time is absent, all other views have been found and are
      // simply dropped as the exception is thrown.
      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The root is cast once more for rootView, giving the same object already held in
      // layoutRefresh.
      return new FragmentEthBinding((SwipeRefreshLayout) rootView, ivShareEth, layoutRefresh,
          pbProgressEth, scShareEth, tvAmountDifference, tvAmountNow, tvAmountTagret, tvContentEth,
          tvHaveNow, tvHaveTarget, tvIntroduceEth, tvNoteEth, tvNoteEthDesc, tvNotesEth,
          tvNotesEthDesc, tvPriceIncrease, tvPriceNow, tvPriceTime, tvTimeDay, tvTimeEth,
          tvTimeHours, tvTimeMin, tvUpdateTime);
    }
    // getResourceName converts the numeric id to its package:type/entry form, so the message ends
    // in text such as id/tv_price_now.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so the caller never holds a
    // binding with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
