/*
 * A sort bar of three clickable titles, where the title of the sorted column carries an arrow. A
 * click updates sortType and ascending, redraws the titles through show, then tells the listener.
 * ExchangeFragment reads the state back through the getters. A column index equals its SORT_
 * constant, and that constant is also its slot in TITLES and columns.
 */
package com.welvivia.mytoken.quote.exchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivia.mytoken.R;

/**
 * The exchange list's sort bar: name, pairs, 24h volume. A tap on the sorted column turns its
 * order round; a tap on another sorts by it: names from A, numbers largest first.
 */
public class ExchangeSortLayout extends LinearLayout {
    public static final int SORT_NAME = 0;
    public static final int SORT_PAIRS = 1;
    public static final int SORT_VOLUME = 2;

    public interface OnSortListener {
        void onSort(int sortType, boolean ascending);
    }

    private static final int[] TITLES = {R.string.exchange_sort_name, R.string.exchange_sort_pairs, R.string.exchange_sort_volume};
    /**
     * One TextView per title; its index is its sort constant.
     */
    private final TextView[] columns = new TextView[TITLES.length];
    /**
     * Starts on volume, descending, since ascending defaults to false.
     */
    private int sortType = SORT_VOLUME;
    private boolean ascending;
    private OnSortListener listener;

    public ExchangeSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < TITLES.length; i++) {
            final int type = i;
            columns[i] = new TextView(context);
            // The name column lines up at the start and the number columns at the end.
            columns[i].setGravity(i == SORT_NAME ? Gravity.START : Gravity.END);
            columns[i].setOnClickListener(v -> {
                // A click on the sorted column flips its direction. A click on another column
                // starts names ascending and numbers descending; for example, from volume
                // descending, a click on pairs gives pairs descending and a click on name gives
                // name ascending.
                ascending = sortType == type ? !ascending : type == SORT_NAME;
                sortType = type;
                show();
                if (listener != null) {
                    listener.onSort(sortType, ascending);
                }
            });
            // Zero width with weights splits the bar 1:1:1.5, so volume gets 3/7 of the width and
            // each other column 2/7.
            addView(columns[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == SORT_VOLUME ? 1.5f : 1));
        }
        // Draws the first titles, with "↓" on volume.
        show();
    }

    public void setOnSortListener(OnSortListener listener) {
        this.listener = listener;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isAscending() {
        return ascending;
    }

    private void show() {
        for (int i = 0; i < columns.length; i++) {
            // Only the sorted column gets an arrow: "↑" when ascending, "↓" otherwise.
            columns[i].setText(getContext().getString(TITLES[i]) + (i != sortType ? "" : ascending ? " ↑" : " ↓"));
        }
    }
}
