/*
 * Connects the exchange notice row holder's container, avatar, name, extra text and content to its
 * row, and clears the same five fields in unbind. Lookups use findRequiredView followed by
 * castView, so a missing id or a view of an unexpected type fails at bind time.
 */
package com.welvivia.mytoken.news.newsflash;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * ButterKnife binder for the exchange notice row holder. Every id must exist in its layout, since
 * findRequiredView throws when a view is missing.
 */
public class NewsEarlyAdapter$NotceViewHolder$$ViewBinder<T extends NewsEarlyAdapter.NotceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
    // img_avatar, tv_name, tv_extra and tv_content are also bound under these names by the Twitter
    // row binder, so renaming one of these ids affects both binders.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.tv_extra, "field 'tvExtra'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.llNotice = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvExtra = null;
    target.tvContent = null;
  }
}
