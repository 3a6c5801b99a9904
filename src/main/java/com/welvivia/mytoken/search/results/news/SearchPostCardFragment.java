/*
 * Post page of the news search: results of type "post" from search/news, decoded as
 * ExchangePointBean and shown with ExchangePointAdapter, which reports share taps and source taps
 * back to this fragment.
 */
package com.welvivia.mytoken.search.results.news;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.library.tool.IntentUtils;
import com.welvivia.mytoken.model.ExchangePointBean;
import com.welvivia.mytoken.model.SearchCategory;
import com.welvivia.mytoken.news.newsflash.subscribe.ExchangePointAdapter;
import com.welvivia.mytoken.news.newsflash.subscribe.PersonalCenterActivity;

/**
 * Posts (opinions) found; a post's source opens its author's page.
 */
public class SearchPostCardFragment extends SearchResultFragment<ExchangePointBean> implements ExchangePointAdapter.OnAction {
    public static Fragment getFragment(SearchCategory searchCategory) {
        return withCategory(new SearchPostCardFragment(), searchCategory);
    }

    @Override
    protected String getType() {
        return "post";
    }

    @Override
    protected Class<ExchangePointBean> getItemClass() {
        return ExchangePointBean.class;
    }

    @Override
    protected LoadMoreAdapter createAdapter() {
        ExchangePointAdapter adapter = new ExchangePointAdapter(getContext(), dataList);
        // Set before the adapter is returned, so taps on the first rows already reach this
        // fragment.
        adapter.setOnAction(this);
        return adapter;
    }

    @Override
    public void doShare(ExchangePointBean pointBean, Bitmap bitmap) {
        // The bitmap passed in is not used; only the title and content are shared, as text.
        IntentUtils.share(getContext(), pointBean.title, pointBean.content);
    }

    @Override
    public void onSourceClick(ExchangePointBean pointBean) {
        // A post without author info ignores the tap.
        if (pointBean.author_info != null) {
            PersonalCenterActivity.start(getContext(), pointBean.source_id, pointBean.author_info.id, 1);
        }
    }
}
