/*
 * Fills the fixed left column of the contract table: each entry's symbol and exchange in a
 * ColumnsHolder whose last two columns are hidden.
 */
package com.welvivia.mytoken.quote.contract.market

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.quote.contract.ColumnsHolder
import com.welvivia.mytoken.quote.contract.SymbolDetailBean

/** The table's fixed left column: each contract's coin and exchange. */
class BigDataSymbolListAdapter(context: Context, private val list: ArrayList<SymbolDetailBean.ListBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ColumnsHolder(inflater, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row i shows list[i]. It lines up with BigDataDetailListAdapter's rows only when both
        // adapters get the same entries in the same order.
        val bean = list[position]
        val cols = (holder as ColumnsHolder).cols
        cols[0].text = bean.symbol
        cols[1].text = bean.exchange
        // Hidden on every bind, so a recycled holder never shows stale text in these columns.
        cols[2].visibility = View.GONE
        cols[3].visibility = View.GONE
    }

    override fun getItemCount() = list.size
}
