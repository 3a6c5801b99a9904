/*
 * Lays out the direct children of a root node as a squarified treemap and picks tile colours.
 * squarify sorts the children largest first and grows each row while the next child does not raise
 * the row's worst aspect ratio, which worst measures. layRow then fixes that row's rects and
 * returns the space left, and the next row fills it. Results are written into each Node's rect in
 * place.
 */
package com.welvivia.mytoken.quote.contract.liquidation.view

import android.graphics.Color
import android.graphics.RectF
import androidx.core.graphics.ColorUtils as ColorMix
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils

/**
 * The squarified treemap layout: each child of a node gets a rectangle whose area is in
 * proportion to its value, laid out in rows that keep the rectangles as near square as it can.
 */
class Treemap {
    /**
     * Input for convertToNodes: v becomes the node's value, and the object itself is kept in
     * Node.data.
     */
    open class BaseNode {
        var v: Double = 0.0
        var symbol: String = ""
    }

    /** A tile: value, whether it is a leaf, its children, its rectangle once laid out. */
    class Node(val value: Double, val isLeaf: Boolean = true, val children: List<Node> = emptyList()) {
        var data: BaseNode? = null
        var color: Int = Color.GRAY
        val rect = RectF()
    }

    /** Lays the children of root out in the rectangle (x, y, width, height). */
    fun squarify(root: Node, x: Float, y: Float, width: Int, height: Int) {
        // Only the root's direct children are laid out; their own children are left untouched.
        root.rect.set(x, y, x + width, y + height)
        val total = root.children.sumOf { it.value }
        // scale turns values into pixel areas so the children together fill the rectangle: a 6x4
        // root whose children sum to 24 gets scale 1. A zero total makes every area 0.
        val scale = if (total > 0) width.toDouble() * height / total else 0.0
        // A copy, so shrinking the free space never changes root.rect.
        var left = RectF(root.rect)
        // Largest first; sortedByDescending returns a new list, so root.children keeps its order.
        val rest = root.children.sortedByDescending { it.value }.toMutableList()
        while (rest.isNotEmpty()) {
            val side = minOf(left.width(), left.height()).toDouble()
            val row = mutableListOf(rest.removeAt(0))
            // Example: 6x4 space, side 4, scale 1, values 6, 6, 4. The row [6] scores 2.67 and [6,
            // 6] scores 1.5, so the second 6 is kept. [6, 6, 4] scores 4, so the row closes at
            // two. A zero-value child scores Double.MAX_VALUE and normally starts its own row.
            // When every value is zero, all children share one row of empty rects.
            while (rest.isNotEmpty() && worst(row + rest[0], side, scale) <= worst(row, side, scale)) {
                row.add(rest.removeAt(0))
            }
            left = layRow(row, left, scale)
        }
    }

    /** The worst aspect ratio of a row of nodes along a side. */
    private fun worst(row: List<Node>, side: Double, scale: Double): Double {
        val areas = row.map { it.value * scale }
        val sum = areas.sum()
        if (sum <= 0 || side <= 0) return Double.MAX_VALUE
        // A tile of area a in a row of total S along side s is a*s/S long and S/s thick, so its
        // ratio is s²a/S² or the inverse, whichever is at least 1.
        return areas.maxOf { a -> if (a <= 0) Double.MAX_VALUE else maxOf(side * side * a / (sum * sum), sum * sum / (side * side * a)) }
    }

    /** Puts a row along the shorter side of the space left and answers what is left after it. */
    private fun layRow(row: List<Node>, space: RectF, scale: Double): RectF {
        val sum = row.sumOf { it.value * scale }
        // Wider than high: the row becomes a column at the left, as wide as the row's area over
        // the height, and its tiles split the height by their share.
        if (space.width() >= space.height()) {
            // With values 6 and 6 in a 6x4 space, w = 12/4 = 3 and each h = 2. This gives
            // (0,0,3,2) and (0,2,3,4) and leaves (3,0,6,4).
            val w = if (space.height() > 0) (sum / space.height()).toFloat() else 0f
            var top = space.top
            row.forEach {
                val h = if (sum > 0) (it.value * scale / sum * space.height()).toFloat() else 0f
                it.rect.set(space.left, top, space.left + w, top + h)
                top += h
            }
            return RectF(space.left + w, space.top, space.right, space.bottom)
        }
        // Otherwise the row runs across the top, as high as its area over the width.
        val h = if (space.width() > 0) (sum / space.width()).toFloat() else 0f
        var left = space.left
        row.forEach {
            val w = if (sum > 0) (it.value * scale / sum * space.width()).toFloat() else 0f
            it.rect.set(left, space.top, left + w, space.top + h)
            left += w
        }
        return RectF(space.left, space.top + h, space.right, space.bottom)
    }

    /** The rise colour (isLong) or the fall colour, stronger the nearer value is to max. */
    fun getColor(isLong: Boolean, value: Double, min: Double, max: Double): Int {
        val base = if (isLong) ColorUtils.getRiseColor(null) else ColorUtils.getFallColor(null)
        // share runs 0..1 and alpha runs 110..255: min 0, max 100 and value 50 give alpha 182.
        // When max is not above min, share is 1 and the colour is opaque.
        val share = if (max > min) (value - min) / (max - min) else 1.0
        return ColorMix.setAlphaComponent(base, (110 + 145 * share).toInt())
    }

    companion object {
        /** One leaf a node, valued by its v. */
        fun convertToNodes(list: List<BaseNode>): List<Node> =
            list.map { Node(it.v).apply { data = it } }
    }
}
