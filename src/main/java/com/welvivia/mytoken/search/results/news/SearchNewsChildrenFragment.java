/*
 * Article page of the news search: results of type "article" from search/news, decoded as News and
 * shown with NewsEarlyAdapter.
 */
package com.welvivia.mytoken.search.results.news;

import androidx.fragment.app.Fragment;

import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.model.SearchCategory;
import com.welvivia.mytoken.model.news.News;
import com.welvivia.mytoken.model.news.NewsTab;
import com.welvivia.mytoken.news.newsflash.NewsEarlyAdapter;

/**
 * News articles found, in the rows of the news page's article tab.
 */
public class SearchNewsChildrenFragment extends SearchResultFragment<News> {
    public static Fragment getFragment(SearchCategory searchCategory) {
        return withCategory(new SearchNewsChildrenFragment(), searchCategory);
    }

    @Override
    protected String getType() {
        return "article";
    }

    @Override
    protected Class<News> getItemClass() {
        return News.class;
    }

    @Override
    protected LoadMoreAdapter createAdapter() {
        // A NewsTab of type "article" is made up here so NewsEarlyAdapter lays the rows out as it
        // does for the news page's article tab.
        NewsTab articles = new NewsTab();
        articles.type = "article";
        return new NewsEarlyAdapter(getContext(), dataList, null, articles);
    }
}
