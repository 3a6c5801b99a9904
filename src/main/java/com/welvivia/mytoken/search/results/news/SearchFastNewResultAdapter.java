/*
 * Binds a list of news search results into RecyclerView rows, each showing a title, a line made of
 * the formatted publish date plus an optional source name, and a content text that can be expanded
 * or collapsed. The overridden hooks give LoadMoreAdapter the data count, the row view and the
 * binding for each position. The expanded state lives in each item's fastVisibility flag rather
 * than in the view. The list is kept by reference, so the caller's later changes to it are what
 * the adapter reads.
 */
package com.welvivia.mytoken.search.results.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.library.tool.DateFormatUtils;
import com.welvivia.mytoken.model.searchresult.DetailsBean;

import java.util.ArrayList;

public class SearchFastNewResultAdapter extends LoadMoreAdapter {

    private ArrayList<DetailsBean> dataList;

    public SearchFastNewResultAdapter(Context context, ArrayList<DetailsBean> dataList) {
        super(context);
        this.dataList = dataList;

    }

    @Override
    public void onBindDataViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for a null or empty list, an out-of-range position or a null element;
        // a recycled row then keeps whatever it showed before.
        if (dataList != null && dataList.size() != 0
                && position >= 0 && position < dataList.size()
                && dataList.get(position) != null) {
            DetailsBean detailsBean = dataList.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.mTvTitle.setText(TextUtils.isEmpty(detailsBean.title) ? "" : detailsBean.title);
            // With a source name this yields the date, a space and the source; with none, only the
            // date.
            viewHolder.mTvIntro.setText(DateFormatUtils.formatDate(detailsBean.publishedAt) + (TextUtils.isEmpty(detailsBean.sourceName) ? "" : " " + detailsBean.sourceName));
            viewHolder.mTvDesc.setText(!TextUtils.isEmpty(detailsBean.content) ? detailsBean.content : "");
            // Holders are recycled, so visibility is reset from the item's flag on every bind;
            // expansion survives scrolling away and back.
            viewHolder.mTvDesc.setVisibility(detailsBean.fastVisibility ? View.VISIBLE : View.GONE);
            // Tapping the item expands or collapses the news content
            viewHolder.itemView.setOnClickListener(v -> {
                if (detailsBean.fastVisibility) {
                    viewHolder.mTvDesc.setVisibility(View.GONE);
                } else {
                    viewHolder.mTvDesc.setVisibility(View.VISIBLE);
                }
                // Flipping the flag after the view change lets the next bind restore the same
                // state.
                detailsBean.fastVisibility = !detailsBean.fastVisibility;
            });
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_fast_news, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    protected int getDataCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }


    @Override
    protected int getDataViewType(int position) {
        // Every data row uses the same view type, 0.
        return 0;
    }

    /**
     * Caches the three text views looked up once when a row is inflated.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView mTvTitle;
        private AppCompatTextView mTvIntro;
        private AppCompatTextView mTvDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvIntro = itemView.findViewById(R.id.tv_intro);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }


}
