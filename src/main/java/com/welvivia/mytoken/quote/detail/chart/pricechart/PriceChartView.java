/*
 * Draws a price series as a line, optionally with volume bars under it, plus a header with a label
 * and an anchor box. setAnchorTag and setPriceChartData redraw at once, while setCurrentLinePeriod
 * and setDrawAmount take effect on the next draw. onDraw lays everything out from the view size
 * and density. placeAnchor recomputes the box both when drawing and when a touch arrives, so a tap
 * is always tested against the current width and tag.
 */
package com.welvivia.mytoken.quote.detail.chart.pricechart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.MoneyUtils;
import com.welvivia.mytoken.model.KlineData;
import com.welvivia.mytoken.model.LinePeriod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A coin's price as a line over the period, the traded amounts as bars under it, and the anchor
 * in a box at the top right that opens the anchor choice.
 */
public class PriceChartView extends View {
    public interface OnAnchorAction {
        void onAnchorClick(RectF rectF);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset by placeAnchor on each draw and touch; it is also the rect handed to OnAnchorAction.
     */
    private final RectF anchorRect = new RectF();
    private final float density;
    private OnAnchorAction onAnchorAction;
    private LinePeriod linePeriod;
    private String anchorTag = "";
    private boolean drawAmount;
    private PriceChartData data;
    private String coinName = "";

    public PriceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        // The 1.5dp stroke and 11dp text are scaled by screen density.
        linePaint.setStrokeWidth(1.5f * density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.text_blue));
        barPaint.setColor(ContextCompat.getColor(context, R.color.text_grey));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_grey));
        textPaint.setTextSize(11 * density);
    }

    public void setOnAnchorAction(OnAnchorAction onAnchorAction) {
        this.onAnchorAction = onAnchorAction;
    }

    public void setCurrentLinePeriod(LinePeriod linePeriod) {
        this.linePeriod = linePeriod;
    }

    public void setAnchorTag(String anchorTag) {
        this.anchorTag = anchorTag;
        invalidate();
    }

    public void setDrawAmount(boolean drawAmount) {
        this.drawAmount = drawAmount;
    }

    /**
     * The series to draw; its label (coin/anchor, last price, change over the period) is also the
     * content description.
     */
    public void setPriceChartData(PriceChartData data, String coinName, boolean isRefresh) {
        this.data = data;
        this.coinName = coinName;
        // Needs at least one point. The label reads coin/anchor, then the formatted last price,
        // then the change since the first point: first 100 and last 110 give +10.00%. It uses the
        // anchor tag set before this call.
        double first = data.points.get(0).price;
        setContentDescription(coinName + "/" + anchorTag + " " + MoneyUtils.formatPrice(String.valueOf(data.last().price))
                + String.format(Locale.US, " %+.2f%%", (data.last().price - first) / first * 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Leaves a 28dp header band at the top, 8dp padding at the sides and 18dp at the bottom
        // for the time labels.
        float pad = 8 * density;
        float top = 28 * density;
        float width = getWidth() - 2 * pad;
        float bottom = getHeight() - 18 * density;
        // With amounts on, the lower 20% of the band holds the bars. A height of 300 at density 1
        // gives top 28, bottom 282 and priceBottom 231.2.
        float priceBottom = drawAmount ? bottom - (bottom - top) * 0.2f : bottom;

        // The anchor box is drawn even without data, so an anchor can be chosen before a series
        // loads; its baseline sits 8dp above the end of the header.
        canvas.drawText(placeAnchor(), anchorRect.left + pad / 2, top - pad, textPaint);
        if (data == null || data.points.isEmpty()) {
            return;
        }
        canvas.drawText(String.valueOf(getContentDescription()), pad, top - pad, textPaint);

        int count = data.points.size();
        // With a single point step is 0, so the point sits at the left padding and its bar has no
        // width.
        float step = count > 1 ? width / (count - 1) : 0;
        double range = data.maxPrice - data.minPrice;
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            KlineData point = data.points.get(i);
            float x = pad + i * step;
            // minPrice maps to priceBottom and maxPrice to top; a flat series is drawn across the
            // middle.
            float y = range == 0 ? (top + priceBottom) / 2
                    : (float) (priceBottom - (point.price - data.minPrice) / range * (priceBottom - top));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            if (drawAmount && data.maxVolume > 0) {
                // Bar height is volume over maxVolume times the space between priceBottom and
                // bottom, less one pad of gap. Each bar is two thirds of a step wide, centred on
                // its point.
                float barTop = (float) (bottom - point.volume / data.maxVolume * (bottom - priceBottom - pad));
                canvas.drawRect(x - step / 3, barTop, x + step / 3, bottom, barPaint);
            }
        }
        canvas.drawPath(path, linePaint);

        // Times are read as seconds, turned into milliseconds for Date, and formatted in the
        // device locale with the period's pattern.
        SimpleDateFormat format = new SimpleDateFormat(timePattern(), Locale.getDefault());
        String first = format.format(new Date(data.points.get(0).time * 1000));
        String last = format.format(new Date(data.last().time * 1000));
        canvas.drawText(first, pad, getHeight() - 4 * density, textPaint);
        // The last time is right-aligned to the padding.
        canvas.drawText(last, getWidth() - pad - textPaint.measureText(last), getHeight() - 4 * density, textPaint);
    }

    /**
     * Puts the anchor's box at the top right; answers its text.
     */
    private String placeAnchor() {
        String anchorText = anchorTag + " \u25BE";
        float pad = 8 * density;
        // The box spans the header band from the text's left edge, less two pads, to the view's
        // right edge.
        anchorRect.set(getWidth() - 2 * pad - textPaint.measureText(anchorText), 0, getWidth(), 28 * density);
        return anchorText;
    }

    /**
     * Hours within a day, days within a few months, months beyond.
     */
    private String timePattern() {
        // A null period falls through to MM/dd. A period ending in h gives HH:mm, and 1y or all
        // gives yyyy/MM.
        String period = linePeriod == null ? "" : linePeriod.getPeriod();
        if (period.endsWith("h")) return "HH:mm";
        if (period.equals("1y") || period.equals("all")) return "yyyy/MM";
        return "MM/dd";
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recomputes the box, so a touch before the first draw, or after a resize or tag change,
        // is tested against the current bounds.
        placeAnchor();
        // Only ACTION_UP is checked, so a press that lifts inside the box counts wherever it
        // began. Returning true keeps the gesture's events coming here.
        if (event.getAction() == MotionEvent.ACTION_UP && anchorRect.contains(event.getX(), event.getY())
                && onAnchorAction != null) {
            onAnchorAction.onAnchorClick(anchorRect);
        }
        return true;
    }
}
