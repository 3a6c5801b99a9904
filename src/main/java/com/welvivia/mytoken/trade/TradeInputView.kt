/*
 * Builds a horizontal row in code: an EditText that takes the remaining width, followed by a
 * TextView for tips. Callers reach the two children only through this class's methods, and each
 * method forwards to either the edit field or the tips text. Locking is done by turning off the
 * edit field's focusability, so text set from code still shows while typing is blocked.
 */
package com.welvivia.mytoken.trade

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The order form's number input: an edit field and a tips text after it (a unit or a choice,
 * tappable). A text set locked (e.g. "Best price") shows but cannot be edited.
 */
class TradeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val edit = EditText(context)
    private val tips = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only android:hint is read from the XML attributes. If no hint is given, getString
        // returns null and the field has no hint. The typed array is recycled right away.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).apply {
            edit.hint = getString(0)
            recycle()
        }
        // Allows digits and a decimal point. The signed flag is not set, so the keyboard offers no
        // minus sign.
        edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        edit.textSize = 13f
        tips.setPadding(8, 0, 8, 0)
        // A width of 0 with weight 1 lets the edit field fill whatever space the tips text leaves.
        addView(edit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tips, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    val text: String get() = edit.text.toString().trim()

    @JvmOverloads
    fun setText(newText: String, lock: Boolean = false) {
        edit.setText(newText)
        if (lock) setEditFocusable(false)
    }

    /**
     * Each call adds another watcher, so listeners stack up. Each one gets the trimmed text after
     * every change, including changes made by setText.
     */
    fun addTextChangedListener(listener: (String) -> Unit) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) = listener(s.toString().trim())
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Sets the edit field's single focus listener; a later call replaces an earlier one.
     */
    fun addOnFocusChangeListener(listener: (View, Boolean) -> Unit) {
        edit.setOnFocusChangeListener { v, hasFocus -> listener(v, hasFocus) }
    }

    fun setOnTipsClickListener(listener: () -> Unit) {
        tips.setOnClickListener { listener() }
    }

    fun setTipsText(text: String) {
        tips.text = text
        tips.visibility = View.VISIBLE
    }

    fun hideTips() {
        tips.visibility = View.GONE
    }

    fun setHint(hint: String) {
        edit.hint = hint
    }

    fun clearEditFocus() = edit.clearFocus()

    fun requestEditFocus() {
        edit.requestFocus()
    }

    fun setEditFocusable(focusable: Boolean) {
        edit.isFocusable = focusable
        edit.isFocusableInTouchMode = focusable
    }

    fun setEditEnabled(enabled: Boolean) {
        edit.isEnabled = enabled
    }
}
