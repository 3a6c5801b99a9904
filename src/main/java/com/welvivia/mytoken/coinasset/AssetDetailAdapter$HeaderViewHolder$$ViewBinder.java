/*
 * Wires the header row holder's fields to views in its inflated layout and releases them again.
 * bind looks up each view by resource id through the finder, casts it to the declared type of the
 * matching field and stores it on the target. unbind sets every one of those fields back to null.
 * The quoted field names are passed only as descriptions the finder uses when a lookup or cast
 * fails. bind must run before the holder's fields are read, and the holder's constructor arranges
 * this through ButterKnife.bind.
 */
package com.welvivia.mytoken.coinasset;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

public class AssetDetailAdapter$HeaderViewHolder$$ViewBinder<T extends AssetDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the inflated header view, and every id listed here must exist in it because each
     * lookup is a required one.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvExch, "field 'tvExch'");
        target.tvExch = finder.castView(view, R.id.tvExch, "field 'tvExch'");
        view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, R.id.tvAmount, "field 'tvAmount'");
        view = finder.findRequiredView(source, R.id.tvEqual, "field 'tvEqual'");
        target.tvEqual = finder.castView(view, R.id.tvEqual, "field 'tvEqual'");
        view = finder.findRequiredView(source, R.id.tvPercent, "field 'tvPercent'");
        target.tvPercent = finder.castView(view, R.id.tvPercent, "field 'tvPercent'");
        view = finder.findRequiredView(source, R.id.barPercent, "field 'barPercent'");
        target.barPercent = finder.castView(view, R.id.barPercent, "field 'barPercent'");
        view = finder.findRequiredView(source, R.id.tvBuyAvg, "field 'tvBuyAvg'");
        target.tvBuyAvg = finder.castView(view, R.id.tvBuyAvg, "field 'tvBuyAvg'");
        view = finder.findRequiredView(source, R.id.tvSellAvg, "field 'tvSellAvg'");
        target.tvSellAvg = finder.castView(view, R.id.tvSellAvg, "field 'tvSellAvg'");
        view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
        target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
        // The tv_percent id feeds tvTodayPercent, not tvPercent, which comes from the separate
        // tvPercent id; mixing these up would swap the total change and today's change in the
        // header.
        view = finder.findRequiredView(source, R.id.tv_percent, "field 'tvTodayPercent'");
        target.tvTodayPercent = finder.castView(view, R.id.tv_percent, "field 'tvTodayPercent'");
        view = finder.findRequiredView(source, R.id.tv_highest_24h, "field 'tvHighest24h'");
        target.tvHighest24h = finder.castView(view, R.id.tv_highest_24h, "field 'tvHighest24h'");
        view = finder.findRequiredView(source, R.id.tv_lowest_price, "field 'tvLowestPrice'");
        target.tvLowestPrice = finder.castView(view, R.id.tv_lowest_price, "field 'tvLowestPrice'");
        view = finder.findRequiredView(source, R.id.tv_to_detail, "field 'tvToDetail'");
        target.tvToDetail = finder.castView(view, R.id.tv_to_detail, "field 'tvToDetail'");
        view = finder.findRequiredView(source, R.id.tv_add_price, "field 'tvAddPrice'");
        target.tvAddPrice = finder.castView(view, R.id.tv_add_price, "field 'tvAddPrice'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.layoutExch, "field 'layoutExch'");
        target.layoutExch = finder.castView(view, R.id.layoutExch, "field 'layoutExch'");
    }

    /**
     * Clears exactly the fields bind assigned, so the holder no longer references the row's views
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.tvExch = null;
        target.tvAmount = null;
        target.tvEqual = null;
        target.tvPercent = null;
        target.barPercent = null;
        target.tvBuyAvg = null;
        target.tvSellAvg = null;
        target.btnAdd = null;
        target.tvTodayPercent = null;
        target.tvHighest24h = null;
        target.tvLowestPrice = null;
        target.tvToDetail = null;
        target.tvAddPrice = null;
        target.tvPrice = null;
        target.layoutExch = null;
    }
}
