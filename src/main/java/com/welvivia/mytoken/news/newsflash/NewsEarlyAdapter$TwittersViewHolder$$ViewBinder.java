/*
 * Connects the Twitter and Weibo row holder's twelve views to its row and clears them in unbind.
 * The fields fall into four groups: the author's avatar, name, extra text and content; the post's
 * image and the row root; the reposted text, image and their container; and the translation text,
 * its container and its button. bind fetches every id with findRequiredView and narrows it with
 * castView. Each of the twelve ids must therefore exist in the row layout with a matching view
 * type, even for rows that show no repost or translation.
 */
package com.welvivia.mytoken.news.newsflash;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * ButterKnife binder for the Twitter and Weibo row holder. Every id must exist in its layout, since
 * findRequiredView throws when a view is missing.
 */
public class NewsEarlyAdapter$TwittersViewHolder$$ViewBinder<T extends NewsEarlyAdapter.TwittersViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.tv_extra, "field 'tvExtra'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // R.id.img_twitter fills the field named imageTwitter, and the quoted label follows the field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.img_twitter, "field 'imageTwitter'");
    target.imageTwitter = finder.castView(view, R.id.img_twitter, "field 'imageTwitter'");
    view = finder.findRequiredView(source, R.id.ll_twitter_root, "field 'llTwitterRoot'");
    target.llTwitterRoot = finder.castView(view, R.id.ll_twitter_root, "field 'llTwitterRoot'");
    view = finder.findRequiredView(source, R.id.tv_re_twitter, "field 'tvReTwitter'");
    target.tvReTwitter = finder.castView(view, R.id.tv_re_twitter, "field 'tvReTwitter'");
    view = finder.findRequiredView(source, R.id.img_re_twitter, "field 'imageReTwitter'");
    target.imageReTwitter = finder.castView(view, R.id.img_re_twitter, "field 'imageReTwitter'");
    // The repost text and image are bound before their container layoutReTwitter, but the order
    // has no effect because every view is looked up under source.
    view = finder.findRequiredView(source, R.id.layout_re_twitter, "field 'layoutReTwitter'");
    target.layoutReTwitter = finder.castView(view, R.id.layout_re_twitter, "field 'layoutReTwitter'");
    view = finder.findRequiredView(source, R.id.tv_translation, "field 'tvTranslation'");
    target.tvTranslation = finder.castView(view, R.id.tv_translation, "field 'tvTranslation'");
    view = finder.findRequiredView(source, R.id.layout_translation, "field 'layoutTranslation'");
    target.layoutTranslation = finder.castView(view, R.id.layout_translation, "field 'layoutTranslation'");
    view = finder.findRequiredView(source, R.id.btn_translation, "field 'btnTranslation'");
    target.btnTranslation = finder.castView(view, R.id.btn_translation, "field 'btnTranslation'");
  }

  /**
   * Nulls all twelve fields; any field left out here would keep its view referenced by the holder
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.imgAvatar = null;
    target.tvName = null;
    target.tvExtra = null;
    target.tvContent = null;
    target.imageTwitter = null;
    target.llTwitterRoot = null;
    target.tvReTwitter = null;
    target.imageReTwitter = null;
    target.layoutReTwitter = null;
    target.tvTranslation = null;
    target.layoutTranslation = null;
    target.btnTranslation = null;
  }
}
