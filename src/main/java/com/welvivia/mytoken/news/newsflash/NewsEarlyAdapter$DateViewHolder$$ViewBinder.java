/*
 * In bind, finds each of the date header row's five views by id inside the row, casts it to its
 * field's type and stores it in the holder; unbind clears them all.
 */
package com.welvivia.mytoken.news.newsflash;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * ButterKnife binder for the date header holder. Every id must exist in its layout, since
 * findRequiredView throws when a view is missing.
 */
public class NewsEarlyAdapter$DateViewHolder$$ViewBinder<T extends NewsEarlyAdapter.DateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.rl_top_time, "field 'rlTopTime'");
    target.rlTopTime = finder.castView(view, R.id.rl_top_time, "field 'rlTopTime'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
  }

  @Override
  public void unbind(T target) {
    // Drops the references so the holder no longer keeps the row's views alive; the fields stay
    // null until bind runs again.
    target.rlTopTime = null;
    target.tvMore = null;
    target.tvWeek = null;
    target.tvTime = null;
    target.tvDay = null;
  }
}
