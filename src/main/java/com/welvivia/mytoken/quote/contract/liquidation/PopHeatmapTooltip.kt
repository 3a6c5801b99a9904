/*
 * Builds a popup for one heatmap tile from the tapped view and the tile's data. init inflates the
 * layout and fills in the name, the total and the long/short line once. show places the popup at
 * the view's screen position plus the given offsets.
 */
package com.welvivia.mytoken.quote.contract.liquidation

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.quote.contract.liquidation.model.Heatmap

/** A tile's liquidations, shown where it was tapped: name, total, long and short. */
class PopHeatmapTooltip(private val view: View, data: Heatmap.Data) {
    private val popupWindow: PopupWindow

    init {
        val content = LayoutInflater.from(view.context).inflate(R.layout.pop_etf_heatmap_tooltips, null)
        content.findViewById<TextView>(R.id.pop_heatmap_symbol)!!.text = data.name
        content.findViewById<TextView>(R.id.pop_heatmap_total)!!.text =
            "$" + MoneyUtils.getLargeNumber(data.total?.toString())
        content.findViewById<TextView>(R.id.pop_etf_heatmap_title)!!.text = ResourceUtils.getResString(
            R.string.liquidation_long_short,
            "$" + MoneyUtils.getLargeNumber(data.long?.toString()),
            "$" + MoneyUtils.getLargeNumber(data.short?.toString())
        )
        // The last argument makes the window focusable, and together with isOutsideTouchable a tap
        // outside it closes it.
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
    }

    fun show(xOffset: Int, yOffset: Int) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // With Gravity.NO_GRAVITY, x and y are absolute screen coordinates from the top-left. For
        // example, a view at (100, 400) with offsets (20, -50) shows the popup at (120, 350).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + xOffset, location[1] + yOffset)
    }
}
