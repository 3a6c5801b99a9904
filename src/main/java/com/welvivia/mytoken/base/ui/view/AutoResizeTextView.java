/*
 * Single-line text with uniform auto-sizing whose top size is the text size set when the view was
 * created.
 */
package com.welvivia.mytoken.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A text view whose text shrinks, down to 8sp, to fit its width.
 */
public class AutoResizeTextView extends AppCompatTextView {
    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        // The upper bound is the current size in sp, cut to a whole number and at least 9 so it
        // stays above the minimum of 8: 16sp gives 16, 14.5sp gives 14; steps are 1sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8,
                Math.max(9, (int) (getTextSize() / getResources().getDisplayMetrics().scaledDensity)), 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
