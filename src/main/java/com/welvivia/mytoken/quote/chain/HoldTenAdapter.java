/*
 * Shows at most the first ten holder records in a plain RecyclerView, using the same
 * item_holder_coin row as the load-more holder list. onBindViewHolder fills rank, change, market
 * name, quantity and share from the record at each position. A tap on either watch view passes
 * that position to the listener set through setOnItemClick. refreshData swaps the whole backing
 * list and redraws, so the rows always reflect the last list given there or to the constructor.
 */
package com.welvivia.mytoken.quote.chain;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.HoldCoinBean;
import com.welvivia.mytoken.model.User;

import java.util.List;

public class HoldTenAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public List<HoldCoinBean> mList;
    OnItemClick onItemClick;
    public HoldTenAdapter(Context mContext, List<HoldCoinBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_holder_coin, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // A null record stops binding for that row, so its views keep their earlier contents.
        if (mList.get(position) == null) {
            return;
        }
        if(!TextUtils.isEmpty(mList.get(position).rank)){
            holder.mTvRank.setText(mList.get(position).rank);
        }

        if(!TextUtils.isEmpty(mList.get(position).rangeability)){
            // The sign of the parsed change picks the branch. A positive value gets a "+" prefix
            // and red or green depending on User.isRedUp(), and a negative value keeps its minus
            // sign with the opposite colour. Zero shows the placeholder_value text, coloured
            // kline_title_dark in night mode and text_title otherwise. A non-numeric string throws
            // NumberFormatException from parseDouble.
            if(Double.parseDouble(mList.get(position).rangeability)>0){
                holder.mTvChange.setText("+"+ MoneyUtils.getLargeNumber(MoneyUtils.formatPrice(mList.get(position).rangeability)));
                holder.mTvChange.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.red : R.color.green));
            }else if(Double.parseDouble(mList.get(position).rangeability)<0){
                holder.mTvChange.setText(MoneyUtils.getLargeNumber(MoneyUtils.formatPrice(mList.get(position).rangeability)));
                holder.mTvChange.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.green: R.color.red));
            }else {
                holder.mTvChange.setText(ResourceUtils.getResString(R.string.placeholder_value));
                if (SettingHelper.isNightMode()) {
                    holder.mTvChange.setTextColor(ResourceUtils.getColor(R.color.kline_title_dark));
                } else {
                    holder.mTvChange.setTextColor(ResourceUtils.getColor(R.color.text_title));
                }
            }
        }
        // Only one watch view is shown: mTvWatch when the record has a market name, mTvWatchN when
        // it has none.
        if (!TextUtils.isEmpty(mList.get(position).market_name)) {
            holder.mTvMarkName.setText(mList.get(position).market_name);
            holder.mTvWatch.setVisibility(View.VISIBLE);
            holder.mTvWatchN.setVisibility(View.GONE);
        } else {
            holder.mTvWatch.setVisibility(View.GONE);
            holder.mTvWatchN.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(mList.get(position).quantity)){
            holder.mTvHoldNum.setText(MoneyUtils.getLargeNumber(mList.get(position).quantity));
        }

        if(!TextUtils.isEmpty(mList.get(position).percentage)){
            holder.mTvRatio.setText(mList.get(position).getPercentage());
        }

        // The lambdas capture the position from bind time, and onItemClick is read only at click
        // time, so a null listener simply ignores the tap.
        holder.mTvWatch.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.onClick(position);
            }
        });
        holder.mTvWatchN.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.onClick(position);
            }
        });
    }

    /**
     * The new list replaces the old reference, and notifyDataSetChanged rebinds every visible row.
     * Passing null empties the list through getItemCount.
     */
    public void refreshData(List<HoldCoinBean> holdCoinBeanList){
        mList=holdCoinBeanList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // At most ten rows are shown and a null list yields none. For example, 25 records give 10
        // rows.
        return mList == null ? 0 : Math.min(mList.size(), 10);
    }

    /**
     * Caches the row's seven text views once, so binding does not repeat the findViewById lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView mTvRank;
        private AppCompatTextView mTvChange;
        private AppCompatTextView mTvHoldNum;
        private AppCompatTextView mTvRatio;
        private AppCompatTextView mTvWatch;
        private AppCompatTextView mTvWatchN;
        private AppCompatTextView mTvMarkName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvRank = itemView.findViewById(R.id.tv_rank);
            mTvChange = itemView.findViewById(R.id.tv_change);
            mTvHoldNum = itemView.findViewById(R.id.tv_hold_num);
            mTvRatio = itemView.findViewById(R.id.tv_ratio);
            mTvWatch = itemView.findViewById(R.id.tv_watch);
            mTvWatchN = itemView.findViewById(R.id.tv_watch_n);
            mTvMarkName = itemView.findViewById(R.id.tv_mark_name);
        }
    }


    public interface OnItemClick {
        void onClick(int pos);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
