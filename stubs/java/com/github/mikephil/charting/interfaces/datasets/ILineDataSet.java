package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** Replacement for MPAndroidChart (not served): a line's points and looks. */
public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    float getLineWidth();
}
