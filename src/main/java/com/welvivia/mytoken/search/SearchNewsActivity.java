/*
 * Runs the news search screen. A pager of result pages, one per content type, shares one
 * SearchCategory. A search writes the trimmed keyword into it and asks every live result page to
 * reload from its first page. The keyboard's search action and the go button both lead to
 * search().
 */
package com.welvivia.mytoken.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.model.SearchCategory;
import com.welvivia.mytoken.search.results.news.SearchNewsPagerAdapter;
import com.welvivia.mytoken.search.results.news.SearchResultFragment;

/**
 * News search: what is typed is looked up in news, news flashes, posts and the calendar, a page
 * each.
 */
public class SearchNewsActivity extends BaseToolbarActivity {
    private final SearchCategory searchCategory = new SearchCategory();

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchNewsActivity.class));
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_search_news);
        setTitle(R.string.news_search);
        ViewPager pager = findViewById(R.id.vp_search);
        // A limit of 3 on each side keeps all four pages alive, so search() finds every page among
        // the manager's fragments.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new SearchNewsPagerAdapter(getSupportFragmentManager(), searchCategory));
        TabLayout tabs = findViewById(R.id.tab_search);
        tabs.setupWithViewPager(pager);
        String[] titles = getResources().getStringArray(R.array.search_news_pages);
        // Titles come from the string array after setupWithViewPager. getTabAt returns null past
        // the last tab, so the array must not be longer than the pager's page count.
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
        EditText input = findViewById(R.id.et_search);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(input.getText().toString().trim());
                return true;
            }
            // Other editor actions are left to the default handling.
            return false;
        });
        findViewById(R.id.tv_search_go).setOnClickListener(v -> search(input.getText().toString().trim()));
    }

    private void search(String keyword) {
        // An empty or all-space query does nothing and leaves the current results.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchCategory.keyword = keyword;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchResultFragment) {
                ((SearchResultFragment<?>) fragment).search();
            }
        }
    }

    @Override
    public void destroy() {
    }
}
