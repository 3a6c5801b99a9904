/*
 * Formats ETF money flows and feeds the three parts of the inflow table. The flow extension,
 * shared with ETFMoreFragment, picks the USD or the coin figure by unit, writes its sign and
 * currency mark, and colours it with the rise or fall colour. ETFMiddleLeftTotalAdapter gives each
 * ETF's total, ETFMiddleHeaderTotalAdapter gives the dates at equal widths, and
 * ETFMiddleDetailTotalAdapter gives the flat list of per-day cells. The owner sets each adapter's
 * type and must notify the adapter itself for the change to show.
 */
package com.welvivia.mytoken.quote.etf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.quote.contract.ColumnsHolder
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils
import com.welvivia.mytoken.quote.etf.model.ETFInFlowInfoTotal
import com.welvivia.mytoken.quote.etf.model.ETFInFlowList

/** A flow in the unit type names ("USD", else the coin's), inflows in the rise colour, outflows in the fall colour. */
internal fun TextView.flow(usd: Double, amount: Double, type: String) {
    // The sign is taken from the chosen figure and the number is formatted from its absolute
    // value. For example, usd=-1500 and amount=-0.03 with type "USD" give value -1500, shown as
    // "-$" followed by getLargeNumber("1500.0") in the fall colour.
    val value = if (type == "USD") usd else amount
    // The minus comes before the dollar sign, giving "-$…" rather than "$-…".
    text = (if (value < 0) "-" else "") + (if (type == "USD") "$" else "") + MoneyUtils.getLargeNumber(Math.abs(value).toString())
    setTextColor(
        when {
            // Zero, and NaN, fail both comparisons and take the neutral text colour.
            value > 0 -> ColorUtils.getRiseColor(context)
            value < 0 -> ColorUtils.getFallColor(context)
            else -> ColorUtils.getColor(R.color.text_normal)
        }
    )
}

/**
 * The root view of item_etf_cell must be a TextView, or the cast at 250 throws when the holder is
 * created.
 */
private class CellHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_etf_cell, parent, false)) {
    val text = itemView as TextView
}

/** The inflow table's left column: each ETF with its cumulative flow. */
class ETFMiddleLeftTotalAdapter(context: Context, private val list: ArrayList<ETFInFlowInfoTotal>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Starts as BTC. The owner sets "USD" or the coin name, and the change shows only after the
     * adapter is notified.
     */
    var type: String = "BTC"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ColumnsHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cols = (holder as ColumnsHolder).cols
        cols[0].text = list[position].ticker
        cols[1].flow(list[position].usd, list[position].amount, type)
        // Columns 2 and 3 are hidden, so the left column shows just the ticker and its cumulative
        // flow.
        cols[2].visibility = View.GONE
        cols[3].visibility = View.GONE
    }

    override fun getItemCount() = list.size
}

/** The inflow table's header: its days, as wide as the columns below them. */
class ETFMiddleHeaderTotalAdapter(context: Context, private val list: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CellHolder(inflater, parent).apply { itemView.layoutParams.width = parent.width / maxOf(1, list.size) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CellHolder).text.text = list[position]
    }

    override fun getItemCount() = list.size
}

/** The inflow table's cells, row by row: each ETF's flow on each day. */
class ETFMiddleDetailTotalAdapter(context: Context, private val list: ArrayList<ETFInFlowList.Ticker>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    var type: String = "BTC"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CellHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CellHolder).text.flow(list[position].usd, list[position].amount, type)
    }

    override fun getItemCount() = list.size
}
