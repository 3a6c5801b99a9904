package com.welvivia.mytoken.extension

import android.widget.TextView
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils

/** The text in the colour of a rise, as the user's colour rule has it. */
fun TextView.riseColor() = setTextColor(ColorUtils.getRiseColor(context))

/** The text in the colour of a fall, as the user's colour rule has it. */
fun TextView.fallColor() = setTextColor(ColorUtils.getFallColor(context))
