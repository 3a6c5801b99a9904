/*
 * A SeekBar fixed to a 0–100 range whose listener hears only the user's drags and taps, not
 * progress set from code.
 */
package com.welvivia.mytoken.trade

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar

/** The order form's amount slider, 0–100 %; only the user's moves are reported. */
class TradeSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs) {
    init {
        max = 100
    }

    /**
     * Sets the bar's only change listener, replacing any earlier one; the third argument passed on
     * is always true.
     */
    fun addOnProgressChangeListener(listener: (View, Int, Boolean) -> Unit) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) listener(seekBar, progress, true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
