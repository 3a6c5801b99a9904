/*
 * Binds the eleven view fields of AssetCostEditActivity to views looked up by id, and clears them
 * again later. bind asks the Finder for each required view in the source, casts it to the field's
 * declared type and assigns it to the target. unbind sets the same eleven fields back to null.
 * bind must run before the activity touches any of these fields, and the references hold only
 * until unbind runs.
 */
package com.welvivia.mytoken.coinasset.cost;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welvivia.mytoken.R;

/**
 * The type parameter lets one binder fill any subclass of AssetCostEditActivity, because every
 * assignment goes through the target reference.
 */
public class AssetCostEditActivity$$ViewBinder<T extends AssetCostEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView reports a failure when the id is missing from the source instead of
        // handing back null; the quoted field name only labels that failure message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.layoutSelect, "field 'layoutSelect'");
        target.layoutSelect = (LinearLayout) finder.castView(view, R.id.layoutSelect, "field 'layoutSelect'");
        view = finder.findRequiredView(source, R.id.etCost, "field 'etCost'");
        target.etCost = (EditText) finder.castView(view, R.id.etCost, "field 'etCost'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
        // The layout id et_remark and the field etRemark are spelled differently, so the
        // description string carries the field name rather than the id.
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.tvStateTag, "field 'tvStateTag'");
        target.tvStateTag = (TextView) finder.castView(view, R.id.tvStateTag, "field 'tvStateTag'");
        view = finder.findRequiredView(source, R.id.scrollSource, "field 'scrollSource'");
        target.scrollSource = (HorizontalScrollView) finder.castView(view, R.id.scrollSource, "field 'scrollSource'");
        // Same pattern as the remark field: the snake_case id tv_money_symbol feeds the camelCase
        // field tvMoneySymbol.
        view = finder.findRequiredView(source, R.id.tv_money_symbol, "field 'tvMoneySymbol'");
        target.tvMoneySymbol = (TextView) finder.castView(view, R.id.tv_money_symbol, "field 'tvMoneySymbol'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every reference releases the views along with their layout once unbinding
        // happens.
        target.toolbar = null;
        target.tabs = null;
        target.appbar = null;
        target.layoutSelect = null;
        target.etCost = null;
        target.tvTime = null;
        target.etRemark = null;
        target.btnSubmit = null;
        target.tvStateTag = null;
        target.scrollSource = null;
        target.tvMoneySymbol = null;
    }
}
