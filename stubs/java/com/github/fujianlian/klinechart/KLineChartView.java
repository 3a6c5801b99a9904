package com.github.fujianlian.klinechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.fujianlian.klinechart.draw.Status;
import com.github.fujianlian.klinechart.formatter.IDateTimeFormatter;

import java.util.Date;
import java.util.Locale;

/**
 * Replacement for the K-line chart library (not served): draws the adapter's newest bars that fit
 * the width as candles over a grid, with the price range, the time axis and the MA lines when
 * asked; "Loading" until bars come.
 */
public class KLineChartView extends View {
    private KLineChartAdapter adapter;
    private int gridRows = 4, gridColumns = 4, overScrollRange;
    private IDateTimeFormatter formatter = date -> date.toString();
    private boolean showPrice, mainDrawLine, scaleEnable, loading, redUp;
    private Status status = Status.MA;
    private final Paint grid = new Paint(), bar = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectorBackgroundColor;

    public KLineChartView(Context context) {
        this(context, null);
    }

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid.setColor(Color.LTGRAY);
        text.setColor(Color.GRAY);
        text.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(KLineChartAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(this::invalidate);
        invalidate();
    }

    public KLineChartAdapter getAdapter() { return adapter; }
    public void setGridRows(int rows) { gridRows = rows; }
    public void setGridColumns(int columns) { gridColumns = columns; }
    public void setDateTimeFormatter(IDateTimeFormatter f) { formatter = f; }
    public boolean getShowPrice() { return showPrice; }
    public void setShowPrice(boolean show) { showPrice = show; }
    public boolean isMainDrawLine() { return mainDrawLine; }
    /**
     * Only stored: onDraw always draws candles, whereas the library draws a line of closing prices
     * in place of candles when this is true.
     */
    public void setMainDrawLine(boolean line) { mainDrawLine = line; }
    public void setGridLineColor(int color) { grid.setColor(color); }
    public void setGridLineWidth(float width) { grid.setStrokeWidth(width); }
    /**
     * Only stored: this stub has no touch handling, unlike the library's view, which pinch-zooms
     * when scaling is enabled.
     */
    public void setScaleEnable(boolean enable) { scaleEnable = enable; }
    public int getOverScrollRange() { return overScrollRange; }
    public void setOverScrollRange(int range) { overScrollRange = range; }
    public void changeMainDrawType(Status s) { status = s; invalidate(); }
    /**
     * Only stored: this stub never draws a selector, where the library shows a selection box with
     * this background on a long press.
     */
    public void setSelectorBackgroundColor(int color) { selectorBackgroundColor = color; }
    /** Candles in red for rises when redUp, else green for rises. */
    public void setCandleColor(boolean redUp) { this.redUp = redUp; invalidate(); }
    public boolean isLoading() { return loading; }
    public void justShowLoading() { loading = true; invalidate(); }
    /**
     * Only redraws at once; the library's view runs an animation here.
     */
    public void startAnimation() { invalidate(); }
    public void refreshComplete() { loading = false; invalidate(); }
    public void refreshEnd() { loading = false; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), d = getResources().getDisplayMetrics().density;
        float axis = 14 * d;
        for (int i = 0; i <= gridRows; i++) canvas.drawLine(0, (h - axis) * i / gridRows, w, (h - axis) * i / gridRows, grid);
        for (int i = 0; i <= gridColumns; i++) canvas.drawLine(w * i / gridColumns, 0, w * i / gridColumns, h - axis, grid);
        int count = adapter == null ? 0 : adapter.getCount();
        if (loading || count == 0) {
            canvas.drawText("Loading", w / 2 - 20 * d, h / 2, text);
            return;
        }
        float step = 8 * d;
        int first = Math.max(0, count - (int) (w / step));
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        for (int i = first; i < count; i++) {
            max = Math.max(max, adapter.getItem(i).high);
            min = Math.min(min, adapter.getItem(i).low);
        }
        float range = max > min ? max - min : 1, top = 10 * d, chart = h - axis - 2 * top;
        int rise = redUp ? Color.RED : Color.rgb(0, 160, 80), fall = redUp ? Color.rgb(0, 160, 80) : Color.RED;
        for (int i = first; i < count; i++) {
            KLineEntity e = adapter.getItem(i);
            float x = (i - first) * step + step / 2;
            bar.setColor(e.close >= e.open ? rise : fall);
            canvas.drawLine(x, top + (max - e.high) / range * chart, x, top + (max - e.low) / range * chart, bar);
            float y1 = top + (max - Math.max(e.open, e.close)) / range * chart;
            float y2 = top + (max - Math.min(e.open, e.close)) / range * chart;
            canvas.drawRect(x - step / 3, y1, x + step / 3, Math.max(y2, y1 + 1), bar);
            if (status == Status.MA && i > first) {
                KLineEntity p = adapter.getItem(i - 1);
                bar.setColor(Color.rgb(240, 160, 0));
                canvas.drawLine(x - step, top + (max - p.MA5Price) / range * chart, x, top + (max - e.MA5Price) / range * chart, bar);
                bar.setColor(Color.rgb(150, 0, 200));
                canvas.drawLine(x - step, top + (max - p.MA10Price) / range * chart, x, top + (max - e.MA10Price) / range * chart, bar);
            }
        }
        if (showPrice) {
            canvas.drawText(String.format(Locale.ENGLISH, "%.2f", max), w - 60 * d, top, text);
            canvas.drawText(String.format(Locale.ENGLISH, "%.2f", min), w - 60 * d, top + chart, text);
        }
        for (int c = 0; c < gridColumns; c++) {
            int i = Math.min(count - 1, first + (int) (w * c / gridColumns / step));
            Date date = new Date(Long.parseLong(adapter.getItem(i).Date) * 1000);
            canvas.drawText(formatter.format(date), w * c / gridColumns + 2 * d, h - 2 * d, text);
        }
    }
}
