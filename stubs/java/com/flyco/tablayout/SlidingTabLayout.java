package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Replacement for FlycoTabLayout's SlidingTabLayout (not served): one tab a page of a ViewPager,
 * titled by the adapter; a tap shows that page and the shown page's tab is bold and underlined.
 */
public class SlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position, true));
            addView(tab);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == vp) {
                    currentTab = position;
                    updateTabs();
                }
            }
        });
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    public void setCurrentTab(int tab, boolean smoothScroll) {
        currentTab = tab;
        if (viewPager != null && viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab, smoothScroll);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setPaintFlags(selected ? tab.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                    : tab.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
