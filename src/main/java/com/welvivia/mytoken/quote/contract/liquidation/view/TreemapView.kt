/*
 * Draws the tiles of a treemap root's direct children as filled rectangles with their symbols and
 * reports taps together with the tile underneath. onSizeChanged lays the root out over the view's
 * full size with Treemap.squarify. onDraw and nodeAt then read each child's rect, so both depend
 * on that layout.
 */
package com.welvivia.mytoken.quote.contract.liquidation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** Draws the tiles of a laid-out treemap, each with its symbol, and tells which tile a tap hit. */
class TreemapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var root: Treemap.Node? = null
    private var listener: ((x: Float, y: Float, node: Treemap.Node?) -> Unit)? = null
    private val fill = Paint()
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12 * resources.displayMetrics.density
    }

    /**
     * Only stores and redraws; drawing uses the rects the nodes already hold, which onSizeChanged
     * fills for the view's size.
     */
    fun setData(root: Treemap.Node) {
        this.root = root
        invalidate()
    }

    /** The listener for taps; a later one takes the place of the one before. */
    fun addOnClickListener(listener: (x: Float, y: Float, node: Treemap.Node?) -> Unit) {
        this.listener = listener
    }

    /** The tile under (x, y), or null. */
    fun nodeAt(x: Float, y: Float): Treemap.Node? = root?.children?.firstOrNull { it.rect.contains(x, y) }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        root?.let { Treemap().squarify(it, 0f, 0f, w, h) }
    }

    override fun onDraw(canvas: Canvas) {
        root?.children?.forEach {
            fill.color = it.color
            // The 1px inset on each side leaves a 2px gap between neighbouring tiles.
            canvas.drawRect(it.rect.left + 1, it.rect.top + 1, it.rect.right - 1, it.rect.bottom - 1, fill)
            val label = it.data?.symbol ?: ""
            // The label is drawn only when it fits inside the tile in both width and height.
            if (text.measureText(label) < it.rect.width() && text.textSize < it.rect.height()) {
                canvas.drawText(label, it.rect.left + 6, it.rect.top + text.textSize + 4, text)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            listener?.invoke(event.x, event.y, nodeAt(event.x, event.y))
        }
        // Returning true keeps the gesture's later events, ACTION_UP included, coming here. The
        // listener also hears taps that hit no tile, with null.
        return true
    }
}
