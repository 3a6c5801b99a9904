/*
 * Shows one news tab as a paged list. load(page) is the only path to the server: pull to refresh
 * and onResume call it with 1, and the scroll listener calls it with the next page. Its callback
 * either replaces newsList or appends to it, after dropping dismissed ads and, for news flash
 * tabs, adding date groups. newsList is passed to the adapter and changed only by load,
 * followChange and onRemove. Each load cancels the one before it, so only one request is live at a
 * time.
 */
package com.welvivia.mytoken.news.newsflash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.db.local.AdHelper;
import com.welvivia.mytoken.library.tool.IntentUtils;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.news.News;
import com.welvivia.mytoken.model.news.NewsPage;
import com.welvivia.mytoken.model.news.NewsTab;
import com.welvivia.mytoken.news.NewsPageRequest;
import com.welvivia.mytoken.push.SchemaUtils;

import java.util.ArrayList;

/**
 * One tab of the news page: its items from the server, page by page, with a date header before
 * each day of a news flash tab and without the ads the user dismissed. Refreshed by a pull, and
 * when shown again once the adapter says a refresh is due.
 */
public class NewsEarlyFragment extends BaseFragment implements NewsEarlyAdapter.OnAction,
        NewsEarlyAdapter.OnItemFollowChangeListener, NewsEarlyAdapter.OnItemRemoveListener {
    private static final String TAG_TAB = "newsTab";
    private static final int PAGE_SIZE = 20;

    private final ArrayList<News> newsList = new ArrayList<>();
    private NewsTab newsTab;
    private NewsEarlyAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private NewsPageRequest<News> request;
    /**
     * page is the last page that loaded successfully. loaded counts the items the server sent over
     * those pages, before ads are removed or headers added, and it is the count hasMore compares.
     */
    private int page;
    private int loaded;
    /**
     * Set by each load and cleared by its reply or error; it keeps the scroll listener from
     * starting a second next-page request.
     */
    private boolean loading;

    public static NewsEarlyFragment newInstance(NewsTab newsTab) {
        NewsEarlyFragment fragment = new NewsEarlyFragment();
        Bundle args = new Bundle();
        args.putSerializable(TAG_TAB, newsTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_news_list, null);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        newsTab = (NewsTab) getArguments().getSerializable(TAG_TAB);
        refreshLayout = getView().findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> load(1));
        RecyclerView recyclerView = getView().findViewById(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsEarlyAdapter(getContext(), newsList, this, newsTab);
        adapter.setOnItemFollowChangeListener(this);
        adapter.setOnItemRemoveListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Loads more when the last visible row is within two of the end: with 20 rows,
                // showing index 18 calls load(page + 1).
                if (!loading && adapter.hasMore() && last >= adapter.getItemCount() - 2) {
                    load(page + 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRefreshDue is the adapter's; setRefreshed, called on a successful page 1, is its
        // counterpart.
        if (adapter.isRefreshDue()) {
            load(1);
        }
    }

    private void load(int toPage) {
        // A newer load replaces the pending one, so a pull during a next-page fetch drops that
        // fetch instead of mixing its page into the reload.
        if (request != null) {
            request.cancelRequest();
        }
        loading = true;
        request = new NewsPageRequest<>("news/list", News.class, new DataCallback<Result<NewsPage<News>>>() {
            @Override
            public void onSuccess(Result<NewsPage<News>> result) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (!result.isSuccess(true) || result.data.list == null) {
                    return;
                }
                // The old list is cleared only after page 1 succeeds, so a failed refresh keeps
                // the earlier items on screen.
                if (toPage == 1) {
                    newsList.clear();
                    loaded = 0;
                    adapter.setRefreshed();
                }
                page = toPage;
                loaded += result.data.list.size();
                // Dismissed ids are kept as a JSON array of strings. With nothing stored the
                // preference gives null, Gson returns null for it, and nothing is filtered.
                ArrayList<String> dismissed = new Gson().fromJson(PreferenceUtils.getPrefString(AdHelper.TAG_AD_NEWS_LIST, null),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
                if (dismissed != null) {
                    // Only content_type 3 items are matched, by comparing their end_at against
                    // that list.
                    result.data.list.removeIf(news -> news.content_type == 3 && dismissed.contains(news.end_at));
                }
                if (newsTab.isNewsFlash()) {
                    News.addWithGroups(newsList, result.data.list);
                } else {
                    newsList.addAll(result.data.list);
                }
                // hasMore gets loaded rather than newsList.size(), since the list holds headers
                // and lacks dismissed ads: 20 items sent with two ads removed still count as 20.
                adapter.setHasMore2(result.data.hasMore(loaded));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loading = false;
                refreshLayout.setRefreshing(false);
                ToastUtils.makeToast(errorMsg);
            }
        }).param("tab_id", newsTab.id).param("page", toPage).param("size", PAGE_SIZE);
        request.doRequest(null);
    }

    @Override
    public void doShare(News news, Bitmap bitmap) {
        IntentUtils.share(getContext(), news.title, news.content, news.link);
    }

    @Override
    public void onSourceClick(News news) {
        SchemaUtils.processSchemaMsg(getContext(), news.link, news.sourceName);
    }

    /**
     * The server took the user's new state for this author: every item of theirs shows it.
     */
    @Override
    public void followChange(String accountId) {
        for (News news : newsList) {
            if (news.author_info != null && accountId.equals(news.author_info.id)) {
                // All items by the same author flip together, so they stay in step whichever row
                // the follow came from.
                news.author_info.is_subscribe = news.author_info.isSubscribe() ? 0 : 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemove(int position) {
        // A stale position outside the list is ignored rather than throwing.
        if (position >= 0 && position < newsList.size()) {
            newsList.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void whenDestroy() {
        if (request != null) {
            request.cancelRequest();
        }
    }
}
