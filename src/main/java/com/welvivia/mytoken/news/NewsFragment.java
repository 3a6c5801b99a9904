/*
 * Builds the news page: a ViewPager2 whose adapter makes one NewsEarlyFragment per entry of tabs,
 * and a TabLayout that takes its titles from the same list. The list comes from a cached request
 * for "news/tabs". On success the list is replaced and the adapter notified, and the attached
 * TabLayoutMediator rebuilds the titles from that change. The request is cancelled when the
 * fragment is destroyed.
 */
package com.welvivia.mytoken.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.news.NewsPage;
import com.welvivia.mytoken.model.news.NewsTab;
import com.welvivia.mytoken.news.newsflash.NewsEarlyFragment;
import com.welvivia.mytoken.search.SearchNewsActivity;

import java.util.ArrayList;

/**
 * The news page of the home: a tab for each news tab the server lists, and the way to search.
 */
public class NewsFragment extends BaseFragment {
    /**
     * Shared by the adapter, the tab titles and the callback. It starts empty, so the pager shows
     * nothing until the first answer arrives.
     */
    private final ArrayList<NewsTab> tabs = new ArrayList<>();
    private NewsPageRequest<NewsTab> request;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_news, null);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        View view = getView();
        view.findViewById(R.id.tv_search).setOnClickListener(v -> SearchNewsActivity.start(getContext()));
        ViewPager2 pager = view.findViewById(R.id.vp_news);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return NewsEarlyFragment.newInstance(tabs.get(position));
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tab_news);
        // Attached before any tab exists; the mediator follows the adapter's changes, so the
        // titles appear once notifyDataSetChanged runs.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(tabs.get(position).name)).attach();
        request = new NewsPageRequest<>("news/tabs", NewsTab.class, new DataCallback<Result<NewsPage<NewsTab>>>() {
            @Override
            public void onSuccess(Result<NewsPage<NewsTab>> result) {
                // A failed answer is toasted by isSuccess(true) and keeps the previous tabs; so
                // does an answer without a list.
                if (result.isSuccess(true) && result.data.list != null) {
                    tabs.clear();
                    tabs.addAll(result.data.list);
                    pager.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        });
        request.setCacheEnabled(true);
        request.doRequest(null);
    }

    @Override
    public void whenDestroy() {
        // Cancels the pending request so its callback does not run on a destroyed fragment.
        request.cancelRequest();
    }
}
