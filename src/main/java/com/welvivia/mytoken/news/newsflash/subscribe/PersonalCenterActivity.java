/*
 * Shows an author's header and their opinions as a paged list. onCreate sets up the list and loads
 * page 1, and the scroll listener asks for the next page near the end. Each reply fills the title,
 * nickname and avatar from its author, then replaces or extends dataList, which the adapter draws.
 * Every request carries the author id, source id and type taken from the intent that start built,
 * so all pages ask about the same author.
 */
package com.welvivia.mytoken.news.newsflash.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.base.ui.activity.BaseToolbarActivity;
import com.welvivia.mytoken.library.tool.IntentUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.ExchangePointBean;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.news.NewsPage;
import com.welvivia.mytoken.news.NewsPageRequest;

import java.util.ArrayList;

/**
 * An author's page: who they are and their opinions, page by page. The signed-in author also sees
 * their own opinions still under review or turned down.
 */
public class PersonalCenterActivity extends BaseToolbarActivity implements ExchangePointAdapter.OnAction {
    /**
     * Intent extra keys, written by start and read by load on every request.
     */
    private static final String TAG_SOURCE_ID = "sourceId";
    private static final String TAG_AUTHOR_ID = "authorId";
    private static final String TAG_TYPE = "type";
    private static final int PAGE_SIZE = 20;

    private final ArrayList<ExchangePointBean> dataList = new ArrayList<>();
    private ExchangePointAdapter adapter;
    private NewsPageRequest<ExchangePointBean> request;
    private int page;
    /**
     * True while a request is pending; the scroll listener checks it so next-page requests do not
     * pile up.
     */
    private boolean loading;

    public static void start(Context context, String sourceId, String authorId, int type) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class)
                .putExtra(TAG_SOURCE_ID, sourceId)
                .putExtra(TAG_AUTHOR_ID, authorId)
                .putExtra(TAG_TYPE, type));
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.activity_personal_center);
        RecyclerView recyclerView = findViewById(R.id.rv_points);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExchangePointAdapter(this, dataList);
        adapter.setOnAction(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                // Fires when the last visible row is within two of the end: with 20 rows, index 18
                // asks for page + 1.
                if (!loading && adapter.hasMore() && last >= adapter.getItemCount() - 2) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(int toPage) {
        loading = true;
        // Without a type extra, every request sends type 1.
        request = new NewsPageRequest<>("news/author", ExchangePointBean.class, new DataCallback<Result<NewsPage<ExchangePointBean>>>() {
            @Override
            public void onSuccess(Result<NewsPage<ExchangePointBean>> result) {
                loading = false;
                if (!result.isSuccess(true) || result.data.list == null) {
                    return;
                }
                // The header is refreshed from every page that carries an author, not only the
                // first; a reply without one leaves the header unchanged.
                if (result.data.author != null) {
                    setTitle(result.data.author.nick_name);
                    ((TextView) findViewById(R.id.tv_nickname)).setText(result.data.author.nick_name);
                    ImageUtils.getInstance().displayImage(findViewById(R.id.iv_avatar),
                            result.data.author.avatar, ImageUtils.DisplayType.CIRCLE, 2);
                }
                // dataList is cleared only once page 1 succeeds, so a failed reload leaves the old
                // rows in place.
                if (toPage == 1) {
                    dataList.clear();
                }
                page = toPage;
                dataList.addAll(result.data.list);
                // Every received item is kept, so the list size equals the number sent and serves
                // as the count for hasMore: two full pages give 40.
                adapter.setHasMore2(result.data.hasMore(dataList.size()));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loading = false;
                ToastUtils.makeToast(errorMsg);
            }
        }).param("author_id", getIntent().getStringExtra(TAG_AUTHOR_ID))
                .param("source_id", getIntent().getStringExtra(TAG_SOURCE_ID))
                .param("type", getIntent().getIntExtra(TAG_TYPE, 1))
                .param("page", toPage).param("size", PAGE_SIZE);
        request.doRequest(null);
    }

    /**
     * The bitmap is not used; the share carries only the opinion's title and content.
     */
    @Override
    public void doShare(ExchangePointBean pointBean, Bitmap bitmap) {
        IntentUtils.share(this, pointBean.title, pointBean.content);
    }

    /**
     * The source of an opinion here is this author.
     */
    @Override
    public void onSourceClick(ExchangePointBean pointBean) {
    }

    @Override
    public void destroy() {
        if (request != null) {
            request.cancelRequest();
        }
    }
}
