package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TagView library (not served): tags added show in a row as coloured labels,
 * removeAllTags clears them, and a tap tells the listener the tag's position.
 */
public class TagView extends LinearLayout {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tags sit in one horizontal row and do not wrap, unlike the TagView library, which starts
        // a new line when a tag will not fit.
        setOrientation(HORIZONTAL);
    }

    public void addTag(Tag tag) {
        int position = tags.size();
        tags.add(tag);
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setTextColor(tag.tagTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setCornerRadius(tag.radius);
        view.setBackground(background);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(position, tag);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(padding * 2);
        addView(view, params);
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }
}
