/*
 * Calendar page of the news search. SearchResultFragment queries search/news with type "calendar",
 * decodes the rows as DetailsBean and shows them with SearchFastNewResultAdapter, the same adapter
 * the news-flash page uses.
 */
package com.welvivia.mytoken.search.results.news;

import androidx.fragment.app.Fragment;

import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.model.SearchCategory;
import com.welvivia.mytoken.model.searchresult.DetailsBean;

/**
 * Calendar events found; a tap opens or closes one's details.
 */
public class SearchCalendarFragment extends SearchResultFragment<DetailsBean> {
    public static Fragment getFragment(SearchCategory searchCategory) {
        // withCategory stores the search's SearchCategory in the arguments, which onAfterCreate
        // reads back.
        return withCategory(new SearchCalendarFragment(), searchCategory);
    }

    @Override
    protected String getType() {
        return "calendar";
    }

    @Override
    protected Class<DetailsBean> getItemClass() {
        return DetailsBean.class;
    }

    @Override
    protected LoadMoreAdapter createAdapter() {
        return new SearchFastNewResultAdapter(getContext(), dataList);
    }
}
