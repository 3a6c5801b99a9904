/*
 * Feeds a RecyclerView with one header row that summarises a single coin holding, followed by one
 * row per buy or sell record of that holding. The count and view types put the header at position
 * 0 and the records after it, so record i sits at position i + 1. Binding fills the header from
 * the holding's totals and prices and fills each record row from its record. Every click is routed
 * to the OnAction callbacks the caller supplies. The header's percent view is kept after binding
 * so startPercentAnim can later swap its text to today's change and back.
 */
package com.welvivia.mytoken.coinasset;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingInstance;
import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter;
import com.welvivia.mytoken.base.ui.view.AutoResizeTextView;
import com.welvivia.mytoken.coinasset.view.PercentBarLayout;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.CoinItemAsset;

public class AssetDetailAdapter extends LoadMoreAdapter {
    /**
     * Receives every user action from the list; it is dereferenced inside click listeners, so it
     * must be non-null before any click fires.
     */
    private OnAction onAction;
    /**
     * Held by reference, so the header and rows show whatever its fields hold at bind time.
     */
    private CoinItemAsset coinItemAsset;
    /**
     * Set only when the header is bound and null until then, which startPercentAnim checks.
     */
    private TextView tvPercent;

    public AssetDetailAdapter(Context context, CoinItemAsset coinItemAsset, OnAction onAction) {
        super(context);
        this.onAction = onAction;
        this.coinItemAsset = coinItemAsset;
    }

    /**
     * Adds one row for the header, so a null record list still yields the header alone; for
     * example, three records give a count of 4.
     */
    @Override
    protected int getDataCount() {
        // One extra row for the header
        if (coinItemAsset.arrayList == null) {
            return 1;
        } else {
            return coinItemAsset.arrayList.size() + 1;
        }
    }

    /**
     * Type 2 marks the header; onCreateDataViewHolder treats any other type, here 0, as a record
     * row.
     */
    @Override
    protected int getDataViewType(int position) {
        if (position == 0) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // Inflated without attaching to parent, because the RecyclerView attaches the row
            // itself.
            case 2:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_asset_detail_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_asset_detail_item, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class rather than the position, and only one of the two blocks
     * applies to a given holder.
     */
    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (coinItemAsset == null) return;
            headerViewHolder.tvAmount.setText(coinItemAsset.getAmount());
            headerViewHolder.tvEqual
                    .setText(SettingInstance.getCurrencyEqual() + DataFormatTools.getMoney(coinItemAsset.total_value));
            headerViewHolder.tvPercent.setText(coinItemAsset.getPercent());
            headerViewHolder.tvPercent.setTextColor(coinItemAsset.getColor());
            // Keeping this reference lets startPercentAnim reach the header view without keeping
            // the holder.
            tvPercent = headerViewHolder.tvPercent;
            headerViewHolder.barPercent.setData(coinItemAsset.total_net_cost, coinItemAsset.total_value,
                    coinItemAsset.total_amount, null);
            headerViewHolder.tvPrice.setText(coinItemAsset.getCurrentPrice());
            headerViewHolder.tvExch.setText(coinItemAsset.getExchName());
            //当日涨跌幅
            headerViewHolder.tvTodayPercent.setText(coinItemAsset.getTodayPercent());
            headerViewHolder.tvTodayPercent.setTextColor(coinItemAsset.getTodayColor());
            Coin currencyInfo = coinItemAsset.currency_info;
            // Without currency info, this bind sets neither the 24h high and low texts nor the
            // listeners for the price reminder and detail links.
            if (currencyInfo != null) {
                headerViewHolder.tvHighest24h.setText(currencyInfo.priceHighDisplay);
                headerViewHolder.tvLowestPrice.setText(coinItemAsset.currency_info.priceLowDisplay);
                headerViewHolder.tvAddPrice.setOnClickListener(v -> onAction.toPriceRemind(coinItemAsset.currency_info));
                // The detail link gets a listener only when a market id is present, because
                // toDetail needs that id.
                if (!TextUtils.isEmpty(coinItemAsset.currency_info.currencyOnMarketId)) {
                    headerViewHolder.tvToDetail
                            .setOnClickListener(v -> onAction.toDetail(coinItemAsset.currency_info.currencyOnMarketId));
                }
            }
            //交易所点击
            headerViewHolder.layoutExch.setOnClickListener(view -> onAction.onExchSelected());
            headerViewHolder.btnAdd.setOnClickListener(v -> onAction.newRecord());
            headerViewHolder.tvBuyAvg.setText(coinItemAsset.getAvgBuy());
            headerViewHolder.tvSellAvg.setText(coinItemAsset.getAvgSell());
        }
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Record rows are offset by one for the header: position 1 reads arrayList index 0.
            final AssetItemRecord record = coinItemAsset.arrayList.get(position - 1);
            itemHolder.itemView.setOnClickListener(view -> onAction.onEdit(record));
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            itemHolder.itemView.setOnLongClickListener(v -> {
                onAction.onLongClick(record);
                return true;
            });
            itemHolder.tvDate.setText(record.getDate());
            itemHolder.tvDirection.setText(record.getBuySellTag());
            itemHolder.tvDirection.setBackground(record.getDirectionBgDrawable());
            itemHolder.tvDescription.setText(record.getActionStr());
            itemHolder.tvBuyPrice.setText(MoneyUtils.getMoneyWithSymbol(record.cost_price_cny));
            itemHolder.tvBuyAmount.setText(MoneyUtils.getMoneyWithSymbol(record.getTotalCost()));
            itemHolder.tvCurValue.setText(MoneyUtils.getMoneyWithSymbol(record.total_value));
            itemHolder.tvNestPercent.setText(record.getNestPercent());
            itemHolder.tvNestPercent.setTextColor(record.getNestPercentColor());

            itemHolder.tvSavePlace.setText(record.getSource());
            itemHolder.tvRemark.setText(record.remark);

            // Both branches set every tag label and the visibility of layoutCurTag, because
            // holders are reused and a sell row must not keep a buy row's labels or hidden state,
            // or the reverse.
            if (record.isBuy()) {
                itemHolder.tvBuyPriceTag.setText(R.string.asset_buy_single_price);
                itemHolder.tvBuyAmountTag.setText(R.string.asset_but_value);
                itemHolder.tvCurValueTag.setText(R.string.asset_present_value);
                itemHolder.tvSavePlaceTag.setText(R.string.asset_save_tag);
                itemHolder.layoutCurTag.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvBuyPriceTag.setText(R.string.asset_sell_single_price);
                itemHolder.tvBuyAmountTag.setText(R.string.asset_sell_total_value);
                itemHolder.tvCurValueTag.setText(R.string.asset_present_value);
                itemHolder.layoutCurTag.setVisibility(View.GONE);
                itemHolder.tvSavePlaceTag.setText(R.string.asset_sell_source);
            }
        }
    }

    /**
     * Does something only after the header has been bound; the text it shows is taken from the
     * holding at call time.
     */
    public void startPercentAnim() {
        if (tvPercent == null) return;
        // Show today's change briefly, then switch back to the percent
        tvPercent.setText(coinItemAsset.getChangeTodayValues());
        // After 3000 ms the text returns to the overall percent; calling again before then
        // schedules a second restore of the same text.
        tvPercent.postDelayed(() -> {
            // Checked again when the delayed task runs, since it executes later from the view's
            // message queue.
            if (tvPercent == null) return;
            tvPercent.setText(coinItemAsset.getPercent());
        }, 3000);
    }

    /**
     * Header views bound by ButterKnife on construction. tvPercent shows the total change and
     * tvTodayPercent today's.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvExch)
        TextView tvExch;//交易所
        @Bind(R.id.layoutExch)
        LinearLayout layoutExch;//交易所点击
        @Bind(R.id.tvAmount)
        AutoResizeTextView tvAmount; //币数量
        @Bind(R.id.tvEqual)
        TextView tvEqual;//对应法币金额
        @Bind(R.id.tvPercent)
        TextView tvPercent; //涨跌幅
        @Bind(R.id.barPercent)
        PercentBarLayout barPercent; //百分比
        @Bind(R.id.tvBuyAvg)
        TextView tvBuyAvg; //买入均价
        @Bind(R.id.tvSellAvg)
        TextView tvSellAvg;//卖出均价
        @Bind(R.id.btnAdd)
        TextView btnAdd;//新增记录
        @Bind(R.id.tv_percent)
        TextView tvTodayPercent;//当日涨跌幅
        @Bind(R.id.tv_highest_24h)
        TextView tvHighest24h;//24小时最高价
        @Bind(R.id.tv_lowest_price)
        TextView tvLowestPrice;//24小时最低价
        @Bind(R.id.tv_to_detail)
        TextView tvToDetail;//查看币种详情
        @Bind(R.id.tv_add_price)
        TextView tvAddPrice;//新增价格提醒
        @Bind(R.id.tvPrice)
        TextView tvPrice;//现价

        /**
         * Refers to the same view handed to the superclass constructor, which ButterKnife binds
         * the annotated fields against.
         */
        View itemView;

        /**
         * Binding happens in the constructor, so every annotated field is set before
         * onBindDataViewHolder uses the holder.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of one record row; the Tag views carry the labels that change between buy
     * and sell records.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvDirection)
        TextView tvDirection;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvDescription)
        TextView tvDescription;
        @Bind(R.id.tvEdit)
        TextView tvEdit;
        @Bind(R.id.tvBuyPrice)
        TextView tvBuyPrice;
        @Bind(R.id.tvBuyAmount)
        TextView tvBuyAmount;
        @Bind(R.id.tvCurValue)
        TextView tvCurValue;
        @Bind(R.id.tvNestPercent)
        TextView tvNestPercent;

        @Bind(R.id.tvSavePlace)
        TextView tvSavePlace;

        @Bind(R.id.tvRemark)
        TextView tvRemark;
        @Bind(R.id.tvSavePlaceTag)
        TextView tvSavePlaceTag;
        @Bind(R.id.tvBuyPriceTag)
        TextView tvBuyPriceTag;
        @Bind(R.id.tvBuyAmountTag)
        TextView tvBuyAmountTag;
        @Bind(R.id.tvCurValueTag)
        TextView tvCurValueTag;
        @Bind(R.id.layoutCurTag)
        LinearLayout layoutCurTag;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks the adapter fires from click listeners. Record taps and long presses pass the
     * record, and the header links pass the coin or its market id. The exchange row and the add
     * button pass no arguments.
     */
    public interface OnAction {
        void onEdit(AssetItemRecord assetItemRecord);

        void onLongClick(AssetItemRecord record);

        void toDetail(String currencyOnMarketId);

        void toPriceRemind(Coin coin);

        void onExchSelected();

        void newRecord();
    }
}
