package com.github.fujianlian.klinechart;

import java.util.ArrayList;
import java.util.List;

/** Replacement for the K-line chart library (not served): the bars a chart draws, oldest first. */
public class KLineChartAdapter {
    private final List<KLineEntity> data = new ArrayList<>();
    private Runnable observer;

    /** Replaces the bars with the given ones. */
    public void addFooterData(List<KLineEntity> list) {
        List<KLineEntity> copy = new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void changeItem(int position, KLineEntity entity) {
        data.set(position, entity);
        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public KLineEntity getItem(int position) {
        return data.get(position);
    }

    public void notifyDataSetChanged() {
        if (observer != null) observer.run();
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
