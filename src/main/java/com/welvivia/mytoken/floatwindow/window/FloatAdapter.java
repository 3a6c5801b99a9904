/*
 * Binds each coin of a shared list to a row of the floating window's list. The adapter keeps the
 * caller's ArrayList, not a copy. The caller therefore updates prices in that list and calls
 * changeItem to redraw. The text colour is read from the float's dark setting on every bind, so a
 * changed setting shows on the next changeItem.
 */
package com.welvivia.mytoken.floatwindow.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.Coin;

import java.util.ArrayList;

/**
 * The floating window's rows: a coin's symbol and market, and its latest price.
 */
public class FloatAdapter extends RecyclerView.Adapter<FloatAdapter.Holder> {
    /**
     * The very list the caller passed, and its size is the row count. Adding or removing coins
     * must be followed by changeItem before the next layout.
     */
    ArrayList<Coin> dataList;
    private final Context context;

    public FloatAdapter(ArrayList<Coin> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Redraws every row, with the prices as they are now.
     */
    public void changeItem() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_float_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Coin coin = dataList.get(position);
        int color = ResourceUtils.getColor(SettingHelper.isFloatDark() ? R.color.white : R.color.black);
        // A missing market name leaves only the pair and a trailing space. For example, symbol
        // BTC, anchor USDT and no market gives "BTC/USDT ".
        holder.symbol.setText(coin.symbol + "/" + coin.anchor + " " + (coin.market_name == null ? "" : coin.market_name));
        holder.price.setText(coin.price_display);
        holder.symbol.setTextColor(color);
        holder.price.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.tv_float_symbol);
            price = itemView.findViewById(R.id.tv_float_price);
        }
    }
}
