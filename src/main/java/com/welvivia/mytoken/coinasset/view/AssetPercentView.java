/*
 * Draws a holding breakdown from an AssetSummary. setData turns the holdings into ordered names
 * and shares, onMeasure sets the height from how many there are, and onDraw lays the parts end to
 * end in one bar with one text line per part below it. names and shares stay parallel, index for
 * index.
 */
package com.welvivia.mytoken.coinasset.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.AssetSummary;

import java.util.ArrayList;

/**
 * How a book's value splits over its coins: one bar in parts, and under it a line a part with its
 * share; the five largest holdings, the rest together.
 */
public class AssetPercentView extends View {
    /**
     * There are six colours: five for the largest holdings and the last for the rest. Since there
     * are at most six parts, every index is a valid colour index.
     */
    private static final int[] COLORS = {0xFF2F80ED, 0xFFF2994A, 0xFF1FA971, 0xFFE04B4B, 0xFF9B51E0, 0xFF8A94A6};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<Double> shares = new ArrayList<>();
    private final float density = getResources().getDisplayMetrics().density;

    public AssetPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * density);
    }

    public void setData(AssetSummary summary) {
        names.clear();
        shares.clear();
        // With no summary, no list or no positive total, the view stays empty; this also keeps the
        // share division away from zero.
        if (summary != null && summary.assetList != null && summary.totalValue > 0) {
            ArrayList<AssetItemRecord> list = new ArrayList<>(summary.assetList);
            // Sorts a copy, largest value first, so the summary's own list keeps its order.
            list.sort((a, b) -> Double.compare(b.total_value, a.total_value));
            double rest = 0;
            for (int i = 0; i < list.size(); i++) {
                // Shares are fractions of the total. Holdings of 40, 20, 10, 10, 8, 7 and 5 in a
                // total of 100 give five parts from 0.40 to 0.08 and a rest of 0.12.
                double share = list.get(i).total_value / summary.totalValue;
                if (i < COLORS.length - 1) {
                    names.add(list.get(i).symbol);
                    shares.add(share);
                } else {
                    rest += share;
                }
            }
            if (rest > 0) {
                names.add(ResourceUtils.getResString(R.string.asset_others));
                shares.add(rest);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 12 dp for the bar area plus 20 dp per text line; the width takes whatever
        // the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (density * (12 + 20 * names.size())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < shares.size(); i++) {
            paint.setColor(COLORS[i]);
            // Each part starts where the previous one ended and spans its share of the width.
            float right = left + (float) (shares.get(i) * getWidth());
            canvas.drawRect(left, 0, right, 8 * density, paint);
            // Lines sit 20 dp apart, starting from a first baseline at 28 dp. The share is passed
            // as a percent (times 100), and the first character of the formatted text is dropped.
            canvas.drawText("■ " + names.get(i) + "  " + DataFormatTools.getPercent(shares.get(i) * 100).substring(1),
                    0, density * (28 + 20 * i), paint);
            left = right;
        }
    }
}
