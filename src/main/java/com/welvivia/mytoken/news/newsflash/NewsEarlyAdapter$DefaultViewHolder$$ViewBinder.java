/*
 * Connects the article row holder to the views of its inflated row and lets them go again. bind
 * looks up each of eight ids with findRequiredView and passes the view through castView, which
 * narrows it to the type of the field it is stored in. unbind sets those same eight fields to
 * null, so a discarded holder keeps no views alive. Both methods must name the same fields,
 * because a field set in bind but left out of unbind stays referenced after unbinding.
 */
package com.welvivia.mytoken.news.newsflash;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * ButterKnife binder for the article row holder. Every id must exist in its layout, since
 * findRequiredView throws when a view is missing.
 */
public class NewsEarlyAdapter$DefaultViewHolder$$ViewBinder<T extends NewsEarlyAdapter.DefaultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_news_root, "field 'llNewsRoot'");
    target.llNewsRoot = finder.castView(view, R.id.ll_news_root, "field 'llNewsRoot'");
    // The img_avatar view lands in the field spelled imgAvater, and the quoted label keeps that
    // spelling so an error names the real field.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvater'");
    target.imgAvater = finder.castView(view, R.id.img_avatar, "field 'imgAvater'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvTop, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tvTop, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'ivRemove'");
    target.ivRemove = finder.castView(view, R.id.iv_remove, "field 'ivRemove'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
    target.tvTitle = null;
    target.llNewsRoot = null;
    target.imgAvater = null;
    target.tvSource = null;
    target.tvDate = null;
    target.tvTop = null;
    target.ivRemove = null;
  }
}
