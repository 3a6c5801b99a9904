/*
 * Adds no behaviour of its own; with only the two-argument constructor, it is meant to be inflated
 * from layout XML.
 */
package com.welvivia.mytoken.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box: a one-line text field whose keyboard key searches (set in the layouts).
 */
public class SearchEditText extends AppCompatEditText {
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
