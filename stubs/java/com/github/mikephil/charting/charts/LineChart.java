package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Replacement for MPAndroidChart (not served): draws its lines scaled together into the view. */
public class LineChart extends View {
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() { return data; }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, where MPAndroidChart writes its no-data text.
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // All sets share one scale, whatever their axis dependency, and no axes, legend or point
        // circles are drawn, unlike MPAndroidChart.
        float w = getWidth(), h = getHeight(), dx = maxX > minX ? maxX - minX : 1, dy = maxY > minY ? maxY - minY : 1;
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = (e.getX() - minX) / dx * w, y = h - (e.getY() - minY) / dy * h;
                if (first) path.moveTo(x, y);
                else path.lineTo(x, y);
                first = false;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
    }
}
