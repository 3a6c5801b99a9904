/*
 * Stops the chart's parents from intercepting the touch while the finger is down, and lets them
 * intercept again on up or cancel. Returning false leaves the chart to handle the event itself.
 */
package com.welvivia.mytoken.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a touch on a chart inside the chart: the scrolling page around it does not take the gesture.
 */
public class AAChartOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
