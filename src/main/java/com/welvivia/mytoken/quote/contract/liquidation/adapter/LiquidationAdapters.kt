/*
 * Holds the liquidation lists' adapters, which all draw the same four-column ColumnsHolder row
 * through rowHolder and columns; usd formats every amount as a dollar-prefixed large number.
 * GlobalListAdapter and LiquidationExchangesAdapter are plain RecyclerView adapters over their
 * lists. LiquidationAggregationAdapter works through LoadMoreAdapter's data methods and picks each
 * row's long and short by the period it holds.
 */
package com.welvivia.mytoken.quote.contract.liquidation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.quote.contract.ColumnsHolder
import com.welvivia.mytoken.base.tools.MoneyUtils
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter
import com.welvivia.mytoken.quote.contract.liquidation.model.Aggregation
import com.welvivia.mytoken.quote.contract.liquidation.model.Exchanges
import com.welvivia.mytoken.quote.contract.liquidation.model.Global
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils
import java.util.Locale

private fun rowHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder = ColumnsHolder(inflater, parent)

/** Puts texts into a row's columns, long in the rise colour and short in the fall colour. */
private fun RecyclerView.ViewHolder.columns(name: String?, total: String?, long: String, short: String) {
    val cols = (this as ColumnsHolder).cols
    // A null text hides its column with GONE, so aggregation rows, which pass no total, show three
    // columns. Visibility is set on every bind so a reused row never keeps an earlier state.
    listOf(name, total, long, short).forEachIndexed { i, s ->
        cols[i].visibility = if (s == null) View.GONE else View.VISIBLE
        cols[i].text = s
    }
    // The colours are set on every bind, so columns 2 and 3 always show the rise and fall colours,
    // whatever the holder showed before.
    cols[2].setTextColor(ColorUtils.getRiseColor(itemView.context))
    cols[3].setTextColor(ColorUtils.getFallColor(itemView.context))
}

/**
 * value?.toString() passes null on to getLargeNumber as null, and a number goes as its Kotlin
 * text, for example 1234.5 as "1234.5".
 */
private fun usd(value: Any?) = "$" + MoneyUtils.getLargeNumber(value?.toString())

/** The market's liquidations per interval: total, long, short. */
class GlobalListAdapter(context: Context, private val list: ArrayList<Global.Interval>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = rowHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // Uppercasing with Locale.ROOT makes "1h" show as "1H" under every device locale.
        holder.columns(item.interval?.uppercase(Locale.ROOT), usd(item.total), usd(item.long), usd(item.short))
    }

    override fun getItemCount() = list.size
}

/** Coins with their long and short liquidations over the chosen period, page by page. */
class LiquidationAggregationAdapter(context: Context, private val list: ArrayList<Aggregation.ListBean>) :
    LoadMoreAdapter(context) {
    private var period = "1h"

    fun setPeriod(period: String) {
        this.period = period
        // notifyDataSetChanged rebinds every row, so each row reads the new period's long and
        // short.
        notifyDataSetChanged()
    }

    override fun getDataCount() = list.size

    override fun getDataViewType(position: Int) = 0

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int) = rowHolder(inflater, parent)

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // The period is a key into each coin's long and short maps, for example "4h". A missing
        // map or key hands null to usd.
        holder.columns(item.symbol, null, usd(item.long?.get(period)), usd(item.short?.get(period)))
    }
}

/** The exchanges with their part of all liquidations over the chosen period. */
class LiquidationExchangesAdapter(context: Context, private val list: ArrayList<Exchanges.Data>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var period = "1h"

    /** The period the rows are of; they come anew with it. */
    fun setPeriod(period: String) {
        this.period = period
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = rowHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // rate is printed with two decimals and a percent sign in US format, so 12.3 shows
        // "12.30%" and a null rate shows "0.00%".
        holder.columns(
            item.exchange, String.format(Locale.US, "%.2f%%", item.rate ?: 0.0), usd(item.long), usd(item.short)
        )
    }

    override fun getItemCount() = list.size
}
