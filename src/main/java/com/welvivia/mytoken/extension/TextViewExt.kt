/*
 * Colour and percent helpers for TextView. The colours come from ColorUtils using the view's own
 * context.
 */
package com.welvivia.mytoken.extension

import android.widget.TextView
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils

/** The text in the colour of a rise, as the user's colour rule has it. */
fun TextView.riseColor() = setTextColor(ColorUtils.getRiseColor(context))

/** The text in the colour of a fall, as the user's colour rule has it. */
fun TextView.fallColor() = setTextColor(ColorUtils.getFallColor(context))

/** A percentage with two decimals, e.g. 1.5 shows "1.50%". */
fun TextView.percentageTxt(value: Float) {
    // Locale.ENGLISH keeps a dot as the decimal separator on every device.
    text = String.format(java.util.Locale.ENGLISH, "%.2f%%", value)
}
