/*
 * Keeps the time of the last refresh on the elapsed-time clock, which counts sleep and ignores
 * changes to the wall clock.
 */
package com.welvivia.mytoken.base.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;

/**
 * A load-more list that its screen also refreshes from the first page: a refresh is due again
 * REFRESH_SPACE milliseconds after the last one.
 */
public abstract class LoadMoreWithRefreshAdapter extends LoadMoreAdapter {
    public static int REFRESH_SPACE = 60000;
    /**
     * -1 until setRefreshed runs, so the first check is always due.
     */
    private long refreshedAt = -1;

    public LoadMoreWithRefreshAdapter(Context context) {
        super(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setRefreshed() {
        refreshedAt = SystemClock.elapsedRealtime();
    }

    public boolean isRefreshDue() {
        // Refreshed at 100000 ms, the check is false at 159999 and true from 160000.
        return refreshedAt < 0 || SystemClock.elapsedRealtime() - refreshedAt >= REFRESH_SPACE;
    }
}
