/*
 * Draws the percent series as one bar per point. It reuses the base view's axis, labels and
 * value-to-y mapping, and replaces only drawSeries and the date pattern.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;

/**
 * One bar a month, up from the zero line for a gain and down for a loss.
 */
public class AssetChartPercentView extends AssetChartView {
    @SuppressLint("SimpleDateFormat")
    public AssetChartPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateFormat = new SimpleDateFormat("yyyy-MM");
    }

    @Override
    protected void drawSeries(Canvas canvas, float top, float bottom) {
        int n = data.list.size();
        // Each point gets an equal slot of the width, and its bar fills the middle 60% of that
        // slot: with width 300 and 5 points, slot is 60 and the first bar spans 12 to 48.
        float slot = getWidth() / (float) n;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            double value = data.list.get(i).totalValue;
            paint.setColor(color(value));
            float y = y(value, top, bottom), zero = y(0, top, bottom);
            // Taking min and max of y and the zero line lets one call draw both gains and losses.
            // The extra pixel gives a zero value a 1-pixel bar.
            canvas.drawRect(slot * (i + 0.2f), Math.min(y, zero), slot * (i + 0.8f), Math.max(y, zero + 1), paint);
        }
    }
}
