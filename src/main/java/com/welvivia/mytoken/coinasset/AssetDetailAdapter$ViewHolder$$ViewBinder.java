/*
 * Wires the record row holder's fields to views in its inflated layout and releases them again.
 * bind resolves each view by resource id through the finder, casts it to the field's declared type
 * and assigns it to the target. It passes the quoted field name as the description used when a
 * lookup or cast fails. unbind nulls the same fifteen fields. The adapter reads most of these
 * fields for every record row, so they must all be bound before a row is displayed.
 */
package com.welvivia.mytoken.coinasset;

import android.view.View;

import butterknife.ButterKnife;

import com.welvivia.mytoken.R;

/**
 * T may be the holder or a subclass of it; the binder touches only the fields declared on the
 * holder.
 */
public class AssetDetailAdapter$ViewHolder$$ViewBinder<T extends AssetDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view first and then casts it; the target type comes from the field,
        // so a layout view of a different class fails at the cast.
        view = finder.findRequiredView(source, R.id.tvDirection, "field 'tvDirection'");
        target.tvDirection = finder.castView(view, R.id.tvDirection, "field 'tvDirection'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit'");
        target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
        view = finder.findRequiredView(source, R.id.tvBuyPrice, "field 'tvBuyPrice'");
        target.tvBuyPrice = finder.castView(view, R.id.tvBuyPrice, "field 'tvBuyPrice'");
        view = finder.findRequiredView(source, R.id.tvBuyAmount, "field 'tvBuyAmount'");
        target.tvBuyAmount = finder.castView(view, R.id.tvBuyAmount, "field 'tvBuyAmount'");
        view = finder.findRequiredView(source, R.id.tvCurValue, "field 'tvCurValue'");
        target.tvCurValue = finder.castView(view, R.id.tvCurValue, "field 'tvCurValue'");
        view = finder.findRequiredView(source, R.id.tvSavePlace, "field 'tvSavePlace'");
        target.tvSavePlace = finder.castView(view, R.id.tvSavePlace, "field 'tvSavePlace'");
        view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.tvSavePlaceTag, "field 'tvSavePlaceTag'");
        target.tvSavePlaceTag = finder.castView(view, R.id.tvSavePlaceTag, "field 'tvSavePlaceTag'");
        view = finder.findRequiredView(source, R.id.tvBuyPriceTag, "field 'tvBuyPriceTag'");
        target.tvBuyPriceTag = finder.castView(view, R.id.tvBuyPriceTag, "field 'tvBuyPriceTag'");
        view = finder.findRequiredView(source, R.id.tvBuyAmountTag, "field 'tvBuyAmountTag'");
        target.tvBuyAmountTag = finder.castView(view, R.id.tvBuyAmountTag, "field 'tvBuyAmountTag'");
        view = finder.findRequiredView(source, R.id.tvCurValueTag, "field 'tvCurValueTag'");
        target.tvCurValueTag = finder.castView(view, R.id.tvCurValueTag, "field 'tvCurValueTag'");
        // layoutCurTag is a container rather than a text view, and the adapter toggles its
        // visibility between buy and sell rows.
        view = finder.findRequiredView(source, R.id.layoutCurTag, "field 'layoutCurTag'");
        target.layoutCurTag = finder.castView(view, R.id.layoutCurTag, "field 'layoutCurTag'");
        // tvNestPercent is bound last here, though it is declared earlier in the holder; the order
        // does not matter because each field is assigned independently.
        view = finder.findRequiredView(source, R.id.tvNestPercent, "field 'tvNestPercent'");
        target.tvNestPercent = finder.castView(view, R.id.tvNestPercent, "field 'tvNestPercent'");
    }

    /**
     * Nulls the same fields bind set, dropping the holder's references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.tvDirection = null;
        target.tvDate = null;
        target.tvDescription = null;
        target.tvEdit = null;
        target.tvBuyPrice = null;
        target.tvBuyAmount = null;
        target.tvCurValue = null;
        target.tvSavePlace = null;
        target.tvRemark = null;
        target.tvSavePlaceTag = null;
        target.tvBuyPriceTag = null;
        target.tvBuyAmountTag = null;
        target.tvCurValueTag = null;
        target.layoutCurTag = null;
        target.tvNestPercent = null;
    }
}
