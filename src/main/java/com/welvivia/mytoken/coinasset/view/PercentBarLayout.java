/*
 * Draws a cost-versus-value bar along the bottom 4 dp of the view, with a text line above it. Both
 * setData forms store the numbers, reset progress to 1 and redraw. onDraw scales the bar's width
 * by progress, which an animator steps from 0 to 1 when animation is requested.
 */
package com.welvivia.mytoken.coinasset.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils;

/**
 * A bar of what was paid against what it is worth: grey up to the smaller of the two, then the
 * gain in the rise colour or the loss in the fall colour; the gain percent (or a given label)
 * above its right end.
 */
public class PercentBarLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double cost;
    private double value;
    private String label;
    private boolean showText;
    private float progress = 1;

    public PercentBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    /**
     * With no amount held the percent is left off.
     */
    public void setData(double cost, double value, double amount, String label) {
        // Calls the full form with no animation; the bar is still drawn when amount is 0.
        setData(amount > 0, cost, value, label, false, 0);
    }

    /**
     * animate grows the bar from the left over duration ms.
     */
    public void setData(boolean showText, double cost, double value, String label, boolean animate, int duration) {
        this.showText = showText;
        this.cost = cost;
        this.value = value;
        this.label = label;
        // Resetting progress first means a call without animation shows the full bar at once.
        progress = 1;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barTop = getHeight() - getResources().getDisplayMetrics().density * 4;
        int grey = ResourceUtils.getColor(R.color.text_grey);
        // A value equal to cost counts as a gain.
        int color = value >= cost ? ColorUtils.getRiseColor(getContext()) : ColorUtils.getFallColor(getContext());
        double big = Math.max(cost, value);
        float width = getWidth() * progress;
        // The grey part ends at the smaller amount's share of the bigger one. Cost 100, value 150
        // and width 300 give grey up to 200 and the rise colour to 300; cost 200 and value 50 give
        // grey up to 75 and the fall colour to 300. A negative smaller amount is held at 0, and
        // when the bigger one is not above 0 nothing is drawn.
        float costEnd = big > 0 ? (float) (width * Math.max(0, Math.min(cost, value)) / big) : 0;
        paint.setColor(grey);
        canvas.drawRect(0, barTop, costEnd, getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(costEnd, barTop, big > 0 ? width : 0, getHeight(), paint);
        if (showText) {
            // A given label takes precedence. Otherwise the gain is shown as a percent of cost
            // (150 against 100 gives 50), and a cost of 0 or less shows --.
            String text = label != null ? label : cost > 0 ? DataFormatTools.getPercent((value - cost) * 100 / cost) : "--";
            // The text is right-aligned to the view's edge and moved to x 0 if it is wider than
            // the view. Its baseline is raised by the descent so the text clears the bar.
            canvas.drawText(text, Math.max(0, getWidth() - paint.measureText(text)), barTop - paint.descent(), paint);
        }
    }
}
