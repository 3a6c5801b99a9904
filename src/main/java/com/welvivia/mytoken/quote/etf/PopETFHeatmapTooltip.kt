/*
 * Shows a heatmap cell's symbol and formatted amount in a popup placed near an anchor view. The
 * constructor inflates the layout and fills in the symbol and amount once. show sets the title on
 * each call and places the popup relative to the anchor's position on screen, and dismiss closes
 * it.
 */
package com.welvivia.mytoken.quote.etf

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils

@SuppressLint("SetTextI18n")
class PopETFHeatmapTooltip(
    var view: View,
    val symbol: String,
    amount: Double
) {
    var popupWindow: PopupWindow
    var tvTitle: TextView? = null

    init {
        // 将布局文件转换成view
        val content = LayoutInflater.from(view.context).inflate(R.layout.pop_etf_heatmap_tooltips, null)
        val tvSymbol = content.findViewById<TextView>(R.id.pop_heatmap_symbol)
        val tvTotal = content.findViewById<TextView>(R.id.pop_heatmap_total)
        tvTitle = content.findViewById<TextView>(R.id.pop_etf_heatmap_title)
        tvSymbol!!.text = symbol
        // The amount is passed as its string form, and MoneyUtils.getLargeNumberByLocal does the
        // formatting.
        tvTotal!!.text = MoneyUtils.getLargeNumberByLocal(amount.toString())
        // Passing true makes the popup focusable, so it takes touches and back presses while it is
        // open.
        popupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popupWindow.isOutsideTouchable = true
    }

    /**
     * Offsets are added to the anchor's top-left corner on screen, e.g. an anchor at (100, 400)
     * with offsets (10, -50) puts the popup's top-left at (110, 350).
     */
    fun show(xOffset: Int, yOffset: Int,title:String) {
        // 获取view在屏幕中的位置
        val location = IntArray(2)
        // 获取view在屏幕上的位置
        view.getLocationOnScreen(location)
        // The title can change on each call, while the symbol and amount stay as set in the
        // constructor.
        tvTitle!!.text = title

        // 在指定位置显示 PopupWindow
        popupWindow.showAtLocation(
            view,
            Gravity.NO_GRAVITY,
            location[0] + xOffset,
            location[1] + yOffset
        )
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
