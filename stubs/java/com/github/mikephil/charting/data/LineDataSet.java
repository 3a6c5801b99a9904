package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Replacement for MPAndroidChart (not served): one line of points and how it is drawn. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private float lineWidth = 1;
    private int color = 0xFF2F80ED, highLightColor;
    /**
     * These flags and mode are only stored: the stub chart draws plain straight segments, where
     * MPAndroidChart curves HORIZONTAL_BEZIER lines and honours them.
     */
    private boolean drawCircles = true, drawHorizontalHighlight = true, drawFilled;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
    public String getLabel() { return label; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDrawCircles(boolean draw) { drawCircles = draw; }
    public void setDrawHorizontalHighlightIndicator(boolean draw) { drawHorizontalHighlight = draw; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setColor(int color) { this.color = color; }
}
