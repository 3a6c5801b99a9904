/*
 * Base for the news search pages: a subclass names the type, item class and adapter, and this
 * class runs the paging. onAfterCreate sets up the list and starts a search, search() restarts
 * from page 1 whenever the activity sets a keyword, and scrolling near the end loads page + 1.
 * Only one request is in flight at a time, because each load cancels the previous one, and
 * whenDestroy cancels the last.
 */
package com.welvivia.mytoken.search.results.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.base.ui.fragment.BaseFragment;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.SearchCategory;
import com.welvivia.mytoken.model.news.NewsPage;
import com.welvivia.mytoken.news.NewsPageRequest;

import java.util.ArrayList;

/**
 * A page of the news search: the server's results of one type for the search's keyword, page by
 * page.
 */
public abstract class SearchResultFragment<T> extends BaseFragment {
    private static final String TAG_CATEGORY = "searchCategory";
    private static final int PAGE_SIZE = 20;

    /**
     * Shared with the adapter that createAdapter builds, so appending or clearing here changes
     * what the list shows.
     */
    protected final ArrayList<T> dataList = new ArrayList<>();
    private SearchCategory searchCategory;
    private LoadMoreAdapter adapter;
    private NewsPageRequest<T> request;
    /**
     * The last page that loaded successfully. A failed page leaves it unchanged, so the next
     * scroll asks for the same page again.
     */
    private int page;
    private boolean loading;

    /**
     * "article", "flash", "post" or "calendar".
     */
    protected abstract String getType();

    protected abstract Class<T> getItemClass();

    protected abstract LoadMoreAdapter createAdapter();

    static Fragment withCategory(Fragment fragment, SearchCategory searchCategory) {
        Bundle args = new Bundle();
        args.putSerializable(TAG_CATEGORY, searchCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_search_result, null);
    }

    @Override
    public void onAfterCreate(@Nullable Bundle savedInstanceState) {
        // The arguments must come from withCategory; the keyword is read from this object each
        // time a load starts.
        searchCategory = (SearchCategory) getArguments().getSerializable(TAG_CATEGORY);
        RecyclerView recyclerView = getView().findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Loads the next page when the last visible position is within two of the end:
                // with getItemCount() at 20, scrolling to position 18 triggers page + 1. loading
                // and hasMore stop repeat loads while a page is pending or after the last page.
                if (!loading && adapter.hasMore() && last >= adapter.getItemCount() - 2) {
                    load(page + 1);
                }
            }
        });
        search();
    }

    /**
     * Looks up the search's keyword from the first page; nothing before there is a keyword or a
     * view.
     */
    public void search() {
        // adapter is null until onAfterCreate, so a search started before the view exists is
        // skipped; onAfterCreate then runs its own search with whatever keyword is set by then.
        if (adapter != null && !TextUtils.isEmpty(searchCategory.keyword)) {
            load(1);
        }
    }

    private void load(int toPage) {
        if (request != null) {
            request.cancelRequest();
        }
        loading = true;
        request = new NewsPageRequest<>("search/news", getItemClass(), new DataCallback<Result<NewsPage<T>>>() {
            @Override
            public void onSuccess(Result<NewsPage<T>> result) {
                loading = false;
                if (!result.isSuccess(true) || result.data.list == null) {
                    return;
                }
                // Page 1 replaces the rows so a new keyword doesn't keep the old results; later
                // pages append.
                if (toPage == 1) {
                    dataList.clear();
                }
                page = toPage;
                dataList.addAll(result.data.list);
                adapter.setHasMore2(result.data.hasMore(dataList.size()));
                getView().findViewById(R.id.tv_empty).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loading = false;
                ToastUtils.makeToast(errorMsg);
            }
        }).param("keyword", searchCategory.keyword).param("type", getType())
                .param("page", toPage).param("size", PAGE_SIZE);
        request.doRequest(null);
    }

    @Override
    public void whenDestroy() {
        if (request != null) {
            request.cancelRequest();
        }
    }
}
