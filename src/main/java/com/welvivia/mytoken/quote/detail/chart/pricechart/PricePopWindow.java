/*
 * Shows a popup list of anchor names, one text row each in the given order, in a dark or light
 * colour pair. A tap reports that name to the listener and dismisses the popup.
 */
package com.welvivia.mytoken.quote.detail.chart.pricechart;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvivia.mytoken.R;

import java.util.ArrayList;

/**
 * The anchors a price chart can be shown in; choosing one tells the listener and closes.
 */
public class PricePopWindow extends PopupWindow {
    public interface OnAnchorClick {
        void onAnchorClick(String item);
    }

    public PricePopWindow(Context context, OnAnchorClick listener, ArrayList<String> anchors, boolean dark) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Each row gets 12dp of padding above and below and 24dp at the sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (String anchor : anchors) {
            TextView item = new TextView(context);
            item.setText(anchor);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setTextColor(ContextCompat.getColor(context, dark ? R.color.white : R.color.black));
            // The listener is called before dismiss and without a null check, so one must be
            // given.
            item.setOnClickListener(v -> {
                listener.onAnchorClick(anchor);
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set and outside touches enabled, a touch outside the popup closes it;
        // being focusable lets it take key events such as back.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, dark ? R.color.colorPrimary : R.color.white)));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
