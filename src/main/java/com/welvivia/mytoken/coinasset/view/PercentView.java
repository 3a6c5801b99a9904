/*
 * Adds nothing to View, so its size and look come only from its layout attributes, and it draws
 * nothing itself.
 */
package com.welvivia.mytoken.coinasset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The place for a holding's share of its book in a holdings row; search results hide it.
 */
public class PercentView extends View {
    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
