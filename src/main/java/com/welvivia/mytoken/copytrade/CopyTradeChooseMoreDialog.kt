/*
 * Builds a bottom sheet of text rows in code. The init block adds one row per choice to a vertical
 * layout, and every row runs its listener, if it has one, and then dismisses the dialog. context
 * must not be null, since the superclass call asserts it.
 */
package com.welvivia.mytoken.copytrade

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.welvivia.mytoken.R

/**
 * The copy-trading "more" sheet: the tutorial, customer service and the copy-trade messages
 * (marked when some are unread). A choice closes the sheet.
 */
class CopyTradeChooseMoreDialog(
    context: Context?,
    tutorial: View.OnClickListener,
    service: View.OnClickListener,
    message: View.OnClickListener,
    hasNewMessage: Boolean
) : Dialog(context!!) {
    init {
        val context = getContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        fun row(text: String, click: View.OnClickListener?) = root.addView(TextView(context).apply {
            this.text = text
            setPadding(pad, pad, pad, pad)
            // Cancel passes a null listener, so its row only dismisses the sheet.
            setOnClickListener { click?.onClick(it); dismiss() }
        })
        row(context.getString(R.string.copy_trade_tutorial), tutorial)
        row(context.getString(R.string.customer_service), service)
        // A dot after the label marks unread messages.
        row(context.getString(R.string.message) + if (hasNewMessage) " •" else "", message)
        row(context.getString(R.string.cancel), null)
        setContentView(root)
        window?.setGravity(Gravity.BOTTOM)
        // The sheet spans the full width, is only as tall as its rows and is pinned to the bottom
        // of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
