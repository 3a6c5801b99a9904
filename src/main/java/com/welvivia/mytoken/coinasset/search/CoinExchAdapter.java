/*
 * Shows a flat RecyclerView list of markets, each row with a circular logo, the market name, and a
 * check mark visible only when the market's isChecked flag is set. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. A tap on a row hands that row's Market to the
 * OnMarketClick callback given at construction.
 */
package com.welvivia.mytoken.coinasset.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.ImageUtils;
import com.welvivia.mytoken.model.Market;

import java.util.ArrayList;

public class CoinExchAdapter extends RecyclerView.Adapter<CoinExchAdapter.ViewHolder> {
    private ArrayList<Market> marketList;
    private OnMarketClick onMarketClick;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Market market = marketList.get(position);
        ImageUtils.getInstance().displayImage(holder.imgLogo, market.logo, ImageUtils.DisplayType.CIRCLE, 1);
        holder.tvName.setText(market.getName());
        // Visibility is set in both branches because a recycled holder still carries the check
        // state of the market it showed last.
        if (market.isChecked) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and captures this position's Market, so a recycled
        // row always reports the market it currently shows.
        holder.itemView.setOnClickListener(v -> onMarketClick.onMarketClick(market));
    }

    @Override
    public CoinExchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params without adding the view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_asset_search_exch, parent, false);
        return new CoinExchAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return marketList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_logo)
        ImageView imgLogo;
        @Bind(R.id.layout_logo)
        FrameLayout layoutLogo;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.imgCheck)
        ImageView imgCheck;

        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public CoinExchAdapter(ArrayList<Market> marketList, OnMarketClick onMarketClick) {
        this.marketList = marketList;
        this.onMarketClick = onMarketClick;
    }

    public interface OnMarketClick {
        void onMarketClick(Market market);
    }
}
