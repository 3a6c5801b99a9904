/*
 * Supplies a single header row whose columns carry the titles for price, 24h change, open interest
 * and 24h volume.
 */
package com.welvivia.mytoken.quote.contract.market

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvivia.mytoken.quote.contract.ColumnsHolder
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R

/** The one header row above the table's right columns. */
class BigDataTitlesAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ColumnsHolder(inflater, parent)

    /**
     * zip pairs columns with titles in order and stops at the shorter list, so any column past the
     * fourth keeps its text. The order matches BigDataDetailListAdapter's columns.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ColumnsHolder).cols
            .zip(listOf(R.string.price, R.string.change_24h, R.string.open_interest, R.string.volume_24h))
            .forEach { (view, title) -> view.setText(title) }
    }

    override fun getItemCount() = 1
}
