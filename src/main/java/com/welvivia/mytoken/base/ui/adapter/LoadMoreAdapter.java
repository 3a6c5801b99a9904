/*
 * getItemCount is the subclass's data count plus one footer row unless the footer is gone, and
 * positions past the data map to TYPE_FOOTER. Binding the footer while it says loading calls
 * loadMore once; the loading flag blocks further calls until completeLoading. After each page the
 * subclass calls completeLoading, then setHasMore or setLoadMoreViewGone to set the footer.
 */
package com.welvivia.mytoken.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;

/**
 * A list adapter whose data rows come from its subclass and that ends in a load-more footer:
 * "loading" while more pages may come, "no more" after the last, or no footer at all.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved: a subclass view type of 9999 would be taken for the footer.
     */
    private static final int TYPE_FOOTER = 9999;
    private static final int FOOTER_GONE = 0, FOOTER_LOADING = 1, FOOTER_NO_MORE = 2;

    protected Context context;
    protected LayoutInflater inflater;
    private int footer = FOOTER_GONE;
    private LoadMoreInterface loadMoreInterface;
    /**
     * True from a loadMore call until completeLoading, so repeated footer binds do not ask twice.
     */
    private boolean loading;

    /**
     * Asked for the next page when the footer comes into view while more may come.
     */
    public interface LoadMoreInterface {
        void loadMore();
    }

    public LoadMoreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract int getDataCount();

    protected abstract int getDataViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * True while another page may come (the footer says loading), false after the last one.
     */
    public void setHasMore2(boolean hasMore) {
        footer = hasMore ? FOOTER_LOADING : FOOTER_NO_MORE;
        // Rebinds every row, so a visible footer binds again and can ask for the next page at
        // once.
        notifyDataSetChanged();
    }

    public boolean hasMore() {
        return footer == FOOTER_LOADING;
    }

    /**
     * Alias of setHasMore2, as isHasMore is of hasMore.
     */
    public void setHasMore(boolean hasMore) {
        setHasMore2(hasMore);
    }

    public boolean isHasMore() {
        return hasMore();
    }

    public void setLoadMoreInterface(LoadMoreInterface loadMoreInterface) {
        this.loadMoreInterface = loadMoreInterface;
    }

    /**
     * The page asked for has come (or failed): the footer may ask again.
     */
    public void completeLoading() {
        // Does not rebind, so the next request waits until the footer is bound again, e.g. after
        // setHasMore.
        loading = false;
    }

    public void setLoadMoreViewGone() {
        footer = FOOTER_GONE;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 20 rows with a visible footer give 21 items, the footer at position 20.
        return getDataCount() + (footer == FOOTER_GONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? getDataViewType(position) : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // ViewHolder is abstract, so the footer uses an empty anonymous subclass.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.view_load_more, parent, false)) {
            };
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_load_more)).setText(footer == FOOTER_LOADING ? R.string.loading : R.string.no_more);
            // Only while more may come; the no-more footer never asks.
            if (footer == FOOTER_LOADING && loadMoreInterface != null && !loading) {
                loading = true;
                loadMoreInterface.loadMore();
            }
            return;
        }
        onBindDataViewHolder(holder, position);
    }
}
