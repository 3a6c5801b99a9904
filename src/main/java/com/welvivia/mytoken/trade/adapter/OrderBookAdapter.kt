/*
 * Shows one side of an order book, asks or bids as chosen by isAsks, as rows of price, quantity
 * and a depth bar. The full book lives in orderBooks and is either replaced or merged with
 * price-level changes in updateOrders, then kept sorted by price from high to low. Only a slice of
 * up to limit levels is copied into orders, and that slice backs the RecyclerView. The view holder
 * turns each quantity from sheets into the chosen unit and sizes the bar by its share of the
 * slice. refresh reloads orderBooks from OrderBookModel, but the rows shown come only from orders.
 */
package com.welvivia.mytoken.trade.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.extension.fallColor
import com.welvivia.mytoken.extension.riseColor
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.model.User
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.model.OrderBook
import com.welvivia.mytoken.trade.model.OrderBookModel
import com.welvivia.mytoken.trade.model.PrecisionModel

import java.util.Locale

class OrderBookAdapter(private val isAsks: Boolean = false) :
    RecyclerView.Adapter<OrderBookAdapter.OrderViewHolder>() {
    /**
     * Gets the price string of the tapped row.
     */
    var onClickItem: ((price: String) -> Unit)? = null
    private val orderBooks = arrayListOf<OrderBook>()
    private val orders = arrayListOf<OrderBook>()
    /**
     * Number of price levels shown; updateOrders only changes it when replace is true.
     */
    private var limit = 12
    var unit = TradeUnitEnum.SHEET
    var price: Double = 0.0
    var contractCode: String = TradeSettingConfigData.contractCode

    @SuppressLint("NotifyDataSetChanged")
    fun changeLimit(limit: Int) {
        this.limit = limit
        // An empty list with replace false changes no level, so this only re-sorts and re-slices
        // the book with the new limit.
        updateOrders(emptyList(), false, limit)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        orderBooks.clear()
        val list = if (isAsks) {
            OrderBookModel.asks
        } else {
            OrderBookModel.bids
        }
        orderBooks.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOrders(newOrders: List<OrderBook>, replace: Boolean, limit: Int) {
        orderBooks.takeIf { it.size > 1 }?.sortByDescending { it.price.toDouble() }
        if (replace) {
            this.limit = limit
            orderBooks.clear()
            orderBooks.addAll(newOrders)
        } else {
            for (newOrder in newOrders) {
                // Levels match on the exact price string, so "100" and "100.0" count as two
                // different levels.
                val index = orderBooks.indexOfFirst {
                    it.price == newOrder.price
                }
                if (index != -1) {
                    // A zero quantity removes a known level; a zero for a price not in the book is
                    // dropped below, so it never adds an empty row.
                    if (newOrder.quantity.toDouble() == 0.0) {
                        orderBooks.removeAt(index)
                    } else {
                        orderBooks[index] = newOrder
                    }
                } else if (newOrder.quantity.toDouble() != 0.0) {
                    orderBooks.add(newOrder)
                }
            }
        }
        orderBooks.takeIf { it.size > 1 }?.sortByDescending { it.price.toDouble() }
        val list = if (isAsks) {
            // With prices 103, 102 and 101 and limit 2, asks show 102 and 101, the lowest asks,
            // while bids take 103 and 102, the highest bids.
            orderBooks.takeLast(limit)
        } else {
            orderBooks.take(limit)
        }
        // Every shown row gets the same total, the sum of all shown quantities. For quantities 2,
        // 3 and 5 the total is 10. The row with 3 then gets bar level 3000 of 10000. These rows
        // are the same objects as in orderBooks, so the total is written onto them in place.
        var total = 0.0
        list.forEach { total += it.quantity.toDouble() }
        list.forEach { it.total = total }
        orders.clear()
        orders.addAll(list)
        notifyDataSetChanged()
    }

    class OrderViewHolder(
        private val context: Context,
        itemView: View,
        private val isAsks: Boolean
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val priceText: TextView = itemView.findViewById(R.id.tv_order_book_price)
        private val quantityText: TextView = itemView.findViewById(R.id.tv_order_book_amount)

        @SuppressLint("DefaultLocale")
        fun bind(
            order: OrderBook,
            tradeUnitEnum: TradeUnitEnum,
            contractCode: String,
            amount: Double
        ) {
            priceText.text = order.price

            // Sheets show one decimal place and any other unit shows two.
            val precision = when (tradeUnitEnum) {
                TradeUnitEnum.SHEET -> 1//张
                else -> 2//币
            }

            val text = String.format(
                Locale("en"), "%.${precision}f",
                PrecisionModel.convertQuantity(
                    order.quantity.toDouble(),
                    PrecisionModel.getContractValue(contractCode),
                    TradeUnitEnum.SHEET,
                    tradeUnitEnum,
                    amount
                )
            )
            quantityText.text = ContractTradeTools.formatToKMB(text.toDouble(), precision)

            (itemView.background.mutate() as LayerDrawable).apply {
                val clipDrawable =
                    findDrawableByLayerId(android.R.id.progress) as ClipDrawable
                (clipDrawable.drawable as GradientDrawable).apply {
                    if (isAsks) {
                        priceText.fallColor()
                        quantityText.fallColor()
                        setColor(ContextCompat.getColor(context, getBgColor(true)))
                    } else {
                        priceText.riseColor()
                        quantityText.riseColor()
                        setColor(ContextCompat.getColor(context, getBgColor(false)))
                    }
                }
                // ClipDrawable levels run from 0 to 10000, so a share of 0.3 gives level 3000 and
                // shows 30 percent of the bar.
                clipDrawable.level =
                    (order.quantity.toDouble() / order.total.toDouble() * 10000).toInt()
            }
        }

        @ColorRes
        private fun getBgColor(isAsks: Boolean): Int {
            // Asks take the bid colour when User.isRedUp() is true and the ask colour when it is
            // false; bids take the opposite, so the bar colour follows the user's rise and fall
            // setting.
            return if (if (isAsks) {
                    User.isRedUp()
                } else {
                    !User.isRedUp()
                }
            ) {
                R.color.bid_a10_item_color
            } else {
                R.color.ask_a10_item_color
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        return OrderViewHolder(
            parent.context,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_order_book, parent, false), isAsks
        )
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Every row is bound with the adapter's current unit, contract code and price, so changing
        // these takes effect on the next bind.
        holder.bind(orders[position], unit, contractCode, price)
        //点击事件
        holder.itemView.setOnClickListener {
            // The row is read from orders when the click happens, at the position captured during
            // bind.
            onClickItem?.invoke(orders[position].price)
        }
    }

    override fun getItemCount(): Int {
        return orders.size
    }
}
