/*
 * News-flash page of the news search: results of type "flash" from search/news, decoded as
 * DetailsBean and shown with SearchFastNewResultAdapter.
 */
package com.welvivia.mytoken.search.results.news;

import androidx.fragment.app.Fragment;

import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.model.SearchCategory;
import com.welvivia.mytoken.model.searchresult.DetailsBean;

/**
 * News flashes found; a tap opens or closes one's content.
 */
public class SearchFastNewsFragment extends SearchResultFragment<DetailsBean> {
    public static Fragment getFragment(SearchCategory searchCategory) {
        return withCategory(new SearchFastNewsFragment(), searchCategory);
    }

    @Override
    protected String getType() {
        return "flash";
    }

    @Override
    protected Class<DetailsBean> getItemClass() {
        return DetailsBean.class;
    }

    @Override
    protected LoadMoreAdapter createAdapter() {
        // The adapter shares dataList with the base class, so the rows the base class appends or
        // clears show up in it.
        return new SearchFastNewResultAdapter(getContext(), dataList);
    }
}
