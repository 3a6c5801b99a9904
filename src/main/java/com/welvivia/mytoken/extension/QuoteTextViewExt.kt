/*
 * moneyTxt puts the sign before the dollar symbol and hands MoneyUtils only the magnitude. -0.0 is
 * not below zero, so it shows no minus.
 */
package com.welvivia.mytoken.extension

import android.widget.TextView
import com.welvivia.mytoken.base.tools.MoneyUtils
import java.util.Locale

/** A dollar amount, large ones shortened: -1234567.0 shows "-$1.23M". */
fun TextView.moneyTxt(value: Double) {
    text = (if (value < 0) "-$" else "$") + MoneyUtils.getLargeNumber(Math.abs(value).toString())
}

/** A rate given as a fraction, shown in percent: "0.0001" shows "0.0100%". */
fun TextView.ratePercent(rate: String) {
    text = String.format(Locale.US, "%.4f%%", rate.toDouble() * 100)
}
