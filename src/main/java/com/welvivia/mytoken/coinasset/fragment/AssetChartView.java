/*
 * Plots the data handed to setPriceChartData. onDraw lays out the shared axis text and zero line,
 * y maps values to pixels between margins of 1.5 text heights, and drawSeries draws the series,
 * which subclasses replace. color picks the rise colour for values at or above zero and the fall
 * colour below it.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils;

import java.text.SimpleDateFormat;

/**
 * A line of values over time, with the zero line, the highest and lowest value and the first and
 * last date.
 */
public class AssetChartView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    protected AssetChartData data;

    public AssetChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public void setPriceChartData(AssetChartData data) {
        this.data = data;
        // A new data object only needs a redraw, since onDraw reads everything from it.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, so the rest of onDraw can read the first and last point.
        if (data == null || data.list.isEmpty()) return;
        float text = paint.getTextSize();
        // The margins leave room for the max label above the plot and the min label and dates
        // below it.
        float top = text * 1.5f, bottom = getHeight() - text * 1.5f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResourceUtils.getColor(R.color.text_grey));
        canvas.drawLine(0, y(0, top, bottom), getWidth(), y(0, top, bottom), paint);
        canvas.drawText(data.label(data.max), 0, text, paint);
        // The min label's baseline sits 1.2 text heights above the dates' baseline, which itself
        // sits 0.2 text heights above the bottom edge.
        canvas.drawText(data.label(data.min), 0, getHeight() - text * 0.2f - text * 1.2f, paint);
        // Dates are in seconds, so they are multiplied by 1000 to give the formatter milliseconds.
        canvas.drawText(dateFormat.format(data.list.get(0).date * 1000), 0, getHeight() - text * 0.2f, paint);
        String last = dateFormat.format(data.list.get(data.list.size() - 1).date * 1000);
        canvas.drawText(last, getWidth() - paint.measureText(last), getHeight() - text * 0.2f, paint);
        drawSeries(canvas, top, bottom);
    }

    /**
     * Maps min to bottom and max to top in a straight line: with min -50, max 150, top 15 and
     * bottom 185, zero lands at 185 - 50/200*170 = 142.5. After setData, max exceeds min, so the
     * divisor is not zero.
     */
    protected float y(double value, float top, float bottom) {
        return (float) (bottom - (value - data.min) / (data.max - data.min) * (bottom - top));
    }

    protected int color(double value) {
        return value >= 0 ? ColorUtils.getRiseColor(getContext()) : ColorUtils.getFallColor(getContext());
    }

    protected void drawSeries(Canvas canvas, float top, float bottom) {
        int n = data.list.size();
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            // Points spread from x 0 to the full width; a single point sits in the middle, which
            // avoids dividing by n - 1 = 0.
            float x = n == 1 ? getWidth() / 2f : i * getWidth() / (float) (n - 1);
            float y = y(data.list.get(i).totalValue, top, bottom);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The whole line takes the colour of its last value.
        paint.setColor(color(data.list.get(n - 1).totalValue));
        canvas.drawPath(path, paint);
    }
}
