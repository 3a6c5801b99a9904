/*
 * Shows one card per NewCoinAllocation, with a title, caption and content rows built in code, and
 * an optional rich-text block. Every bind clears the card's row container and rebuilds it from the
 * item's list. The entry keyed "plan" goes to the rich-text view instead of becoming a row, and
 * that view is visible only when such an entry exists. createView inflates one row for each other
 * entry and renders its content as HTML.
 */
package com.welvivia.mytoken.quote.detail.introduce.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.model.introduction.CoinAllocationList;
import com.welvivia.mytoken.model.introduction.NewCoinAllocation;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;

/**
 * @Description: 代币资源
 */
public class InvestCrowdAdapter extends RecyclerView.Adapter<InvestCrowdAdapter.ItemViewHolder> {
    private Context mContext;
    private ArrayList<NewCoinAllocation> dataList;
    /**
     * Reset on every bind; it records only whether the current item had a "plan" entry.
     */
    private boolean isShow;

    public InvestCrowdAdapter(Context context, ArrayList<NewCoinAllocation> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invest_crowd, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Out-of-range positions and null items are skipped, which leaves the recycled holder's
        // earlier content on screen.
        if (dataList != null && position >= 0 && position < dataList.size()
                && dataList.get(position) != null) {
            NewCoinAllocation data = dataList.get(position);
            // An empty title leaves whatever text the recycled view already held.
            if (!TextUtils.isEmpty(data.title)) {
                holder.mTvTitle.setText(data.title);
            }

            ArrayList<CoinAllocationList> list = data.list;
            // Holders are recycled, so without this, rows from an earlier item would stay in the
            // card.
            holder.mLlContent.removeAllViews();
            isShow = false;
            if (list != null && list.size() != 0) {
                for (CoinAllocationList coinAllocationList : list) {
                    if (coinAllocationList == null) {
                        continue;
                    }

                    // Several "plan" entries all render into the same view, so the last non-empty
                    // one is what shows.
                    if ("plan".equals(coinAllocationList.key)) {
                        if (!TextUtils.isEmpty(coinAllocationList.content)) {
                            RichText.from(coinAllocationList.content).into(holder.mTvContent);
                        }
                        isShow = true;
                    } else {
                        holder.mLlContent.addView(createView(coinAllocationList));
                    }
                }
            }
            if (!isShow) {
                holder.mTvContent.setVisibility(View.GONE);
            } else {
                holder.mTvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflated without a parent so it can be added to the container afterwards; the caption gets "
     * :" appended, so "Total" becomes "Total :".
     */
    private View createView(CoinAllocationList data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invest_crowd_text, null, false);
        AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
        AppCompatTextView tvContent = view.findViewById(R.id.tv_content);

        if (!TextUtils.isEmpty(data.caption)) {
            tvTitle.setText(data.caption + " :");
        }

        if (!TextUtils.isEmpty(data.content)) {
            tvContent.setText(Html.fromHtml(data.content));
        }
        return view;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return dataList == null ? 0 : dataList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView mTvTitle;
        private LinearLayout mLlContent;
        private AppCompatTextView mTvContent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mLlContent = itemView.findViewById(R.id.ll_content);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
