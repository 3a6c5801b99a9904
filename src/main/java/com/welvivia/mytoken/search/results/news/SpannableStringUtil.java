/*
 * Joins pieces into one SpannableStringBuilder; append marks where the newest piece starts, and
 * setForegroundColor colours from there to the current end.
 */
package com.welvivia.mytoken.search.results.news;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each style applies to the piece appended last.
 */
public class SpannableStringUtil {
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence piece) {
            // Before any append, or after a null piece, the colour covers an empty range.
            start = text.length();
            text.append(piece == null ? "" : piece);
            return this;
        }

        public Builder setForegroundColor(int color) {
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public CharSequence create() {
            return text;
        }
    }
}
