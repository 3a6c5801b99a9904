/*
 * Supplies the four pages of the news search results, each fragment built from the same
 * SearchCategory. Positions 0 to 3 map to news, fast news, post card and calendar fragments, and
 * the page count is fixed at four.
 */
package com.welvivia.mytoken.search.results.news;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welvivia.mytoken.model.SearchCategory;

public class SearchNewsPagerAdapter extends FragmentPagerAdapter {
    private SearchCategory searchCategory;

    public SearchNewsPagerAdapter(FragmentManager fm, SearchCategory searchCategory) {
        super(fm);
        this.searchCategory = searchCategory;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SearchNewsChildrenFragment.getFragment(searchCategory);
            case 1:
                return SearchFastNewsFragment.getFragment(searchCategory);
            case 2:
                return SearchPostCardFragment.getFragment(searchCategory);
            case 3:
            // Any position outside 0 to 2 falls through to the calendar page.
            default:
                return SearchCalendarFragment.getFragment(searchCategory);
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
