/*
 * Inflates item_quote_columns and keeps its four column TextViews in cols, indexed 0 to 3 from
 * left to right, so adapters can fill them by position.
 */
package com.welvivia.mytoken.quote.contract

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R

/** A row of the quote tables (item_quote_columns): its four columns, left to right. */
class ColumnsHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_quote_columns, parent, false)) {
    /**
     * The !! makes the holder fail at creation if the layout lacks any of the four ids.
     */
    val cols: List<TextView> = listOf(R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4).map { itemView.findViewById<TextView>(it)!! }
}
