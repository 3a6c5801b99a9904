/*
 * Shows items as a single-choice AlertDialog with the entry at selectedIndex checked. Choosing an
 * entry dismisses the dialog first, then passes the entry's text and index to the listener.
 */
package com.welvivia.mytoken.quote.contract

import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes

/** A list to pick one entry from, the current one checked; the pick closes it. */
class ChooseDialog(
    private val context: Context,
    @StringRes private val title: Int,
    private val selectedIndex: Int,
    private val items: List<String>,
    private val listener: OnChosenListener
) {
    interface OnChosenListener {
        fun onChoose(name: String, which: Int)
    }

    fun show() {
        // A selectedIndex of -1 leaves no entry checked, following AlertDialog's single-choice
        // rule.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(items.toTypedArray(), selectedIndex) { dialog, which ->
                dialog.dismiss()
                listener.onChoose(items[which], which)
            }
            .show()
    }
}
