/*
 * Turns raw touch positions into window offsets. A touch stays a tap until it moves past the touch
 * slop; after that the layout takes it from its children and moves the window by the finger's
 * travel. On release the window jumps to x 0 or to the screen width, whichever side its centre is
 * on. The position is then saved and the listener hears the new x. setParams must be called first,
 * because nothing is tracked without the params.
 */
package com.welvivia.mytoken.floatwindow.window;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

/**
 * The floating window's frame: dragged by touch, snapped to the nearer screen edge on release, and
 * the place it settles is saved as "floatPositionX"/"floatPositionY".
 */
public class FloatLayout extends LinearLayout {
    public interface UpdateLocationListener {
        /**
         * @param point 0 when the window settled on the left edge, else the right edge's x
         */
        void onLocation(int point);
    }

    private WindowManager.LayoutParams params;
    private UpdateLocationListener listener;
    private final int touchSlop;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setBgAlpha(int alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
        }
    }

    public void setUpdateLocationListener(UpdateLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Children keep taps and clicks until the slop is passed. From then on, true takes the
        // rest of the gesture into onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        if (params == null) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX, dy = ev.getRawY() - downY;
                // Until a move leaves the slop square in either axis, the gesture stays a tap and
                // the window stays put.
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                dragging = true;
                params.x = startX + (int) dx;
                // Offsets are taken from the down position, not from the last move, so rounding
                // errors never add up. y is held at 0 or more.
                params.y = Math.max(0, startY + (int) dy);
                updateLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Centre test with screen width 1080 and window width 200: x 400 gives 500,
                    // which is not over 540, so x becomes 0. x 500 gives 600, so x becomes 1080.
                    params.x = params.x + getWidth() / 2 <= screenWidth / 2 ? 0 : screenWidth;
                    updateLayout();
                    PreferenceUtils.setPrefFloat("floatPositionX", params.x);
                    PreferenceUtils.setPrefFloat("floatPositionY", params.y);
                    if (listener != null) {
                        listener.onLocation(params.x);
                    }
                }
                break;
        }
    }

    private void updateLayout() {
        // Before the view is added to the window manager there is no window to update, so only
        // params change.
        if (isAttachedToWindow()) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(getRootView(), params);
        }
    }
}
