/*
 * Binds holder records into rows of the item_holder_coin layout inside a load-more list and shows
 * at most 100 of them. onCreateDataViewHolder inflates a row and caches its text views in
 * ItemViewHolder. onBindDataViewHolder fills rank, change, quantity, share and market name from
 * the record at that position, and colours the change by its sign and the user's red-up setting. A
 * tap on either watch view goes to the listener set through setOnItemClick, with the row position.
 * The list is held by reference and is not replaced here.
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
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.HoldCoinBean;
import com.welvivia.mytoken.model.User;

import java.util.List;

public class HoldHandrendAdapter extends LoadMoreAdapter {
    private Context mContext;
    private List<HoldCoinBean> mList;
    OnItemClick onItemClick;
    public HoldHandrendAdapter(Context mContext, List<HoldCoinBean> mList) {
        super(mContext);
        this.mContext = mContext;
        this.mList = mList;
    }
    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_holder_coin, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // A null record returns before any view is touched, so the row keeps whatever its recycled
        // views already show.
        if (mList.get(position) == null) {
            return;
        }

        if(!TextUtils.isEmpty(mList.get(position).rank)){
            holder.mTvRank.setText(mList.get(position).rank);
        }
        if(!TextUtils.isEmpty(mList.get(position).rangeability)){
            // The change string is parsed as a double and its sign picks the branch. For example,
            // "1.5" shows "+" plus the formatted value, in red when User.isRedUp() is true and in
            // green otherwise. "-2" keeps its own minus sign and takes the opposite colour, and
            // "0" shows the no_change_coin text in text_title colour. A non-numeric string makes
            // parseDouble throw NumberFormatException.
            if(Double.parseDouble(mList.get(position).rangeability)>0){
                holder.mTvChange.setText("+"+ MoneyUtils.getLargeNumber(MoneyUtils.formatPrice(mList.get(position).rangeability)));
                holder.mTvChange.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.red : R.color.green));
            }else if(Double.parseDouble(mList.get(position).rangeability)<0){
                holder.mTvChange.setText(MoneyUtils.getLargeNumber(MoneyUtils.formatPrice(mList.get(position).rangeability)));
                holder.mTvChange.setTextColor(ResourceUtils.getColor(User.isRedUp() ? R.color.green: R.color.red));
            }else {
                holder.mTvChange.setText(ResourceUtils.getResString(R.string.no_change_coin));
                holder.mTvChange.setTextColor(ResourceUtils.getColor(R.color.text_title));
            }
        }

        if(!TextUtils.isEmpty(mList.get(position).quantity)){
            holder.mTvHoldNum.setText(MoneyUtils.getLargeNumber(mList.get(position).quantity));
        }

        if(!TextUtils.isEmpty(mList.get(position).percentage)){
            holder.mTvRatio.setText(mList.get(position).getPercentage());
        }

        // Exactly one of the two watch views is visible: mTvWatch when a market name exists,
        // mTvWatchN when it does not.
        if (!TextUtils.isEmpty(mList.get(position).market_name)) {
            holder.mTvMarkName.setText(mList.get(position).market_name);
            holder.mTvWatch.setVisibility(View.VISIBLE);
            holder.mTvWatchN.setVisibility(View.GONE);
        } else {
            holder.mTvWatch.setVisibility(View.GONE);
            holder.mTvWatchN.setVisibility(View.VISIBLE);
        }
        // Both listeners capture the position from bind time and read onItemClick only when
        // clicked, so a listener set after binding still receives taps.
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

    @Override
    protected int getDataCount() {
        // The row count is capped at 100 and a null list gives zero rows. For example, 250 records
        // show 100 rows, and 40 records show 40.
        return mList == null ? 0 : Math.min(mList.size(), 100);
    }

    @Override
    protected int getDataViewType(int position) {
        // All data rows share one view type, so any recycled holder fits any position.
        return 0;
    }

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
    /**
     * The listener can be set or replaced at any time, and a null listener makes taps do nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
