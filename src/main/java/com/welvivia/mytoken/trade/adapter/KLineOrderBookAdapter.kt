/*
 * Keeps one side of an order book, bids or asks as fixed by the constructor's type, and shows at
 * most 10 price levels. updateOrders replaces or merges levels into orderBooks, sorts them by
 * price from high to low, and copies the rows to show into orders, which is what binding and
 * getItemCount read. Bid rows show the highest prices first and ask rows the lowest first. Each
 * holder converts the raw quantity into the trade unit chosen in TradeSettingConfigData, using the
 * current contractCode, and sizes a bar by that row's share of the shown total.
 */
package com.welvivia.mytoken.trade.adapter

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.model.OrderBook
import com.welvivia.mytoken.trade.model.PrecisionModel
import java.util.Locale

class KLineOrderBookAdapter(val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once at construction; only changeContractCode updates it, and it is used only when rows
     * are bound.
     */
    private var contractCode = TradeSettingConfigData.contractCode
    /**
     * orderBooks holds every merged level, while orders holds just the rows on screen.
     */
    private val orderBooks = arrayListOf<OrderBook>()
    private val orders = ArrayList<OrderBook>()

    /**
     * Every item has the same view type, so a type other than BID_TYPE or ASK_TYPE throws on the
     * first layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            BID_TYPE -> BID_TYPE
            ASK_TYPE -> ASK_TYPE
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BID_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_left_order_book, parent, false)
                BidViewHolder(view, type)
            }
            ASK_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_right_order_book, parent, false)
                AskViewHolder(view, type)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AskViewHolder) {
            holder.bind(orders[position], contractCode)
        } else if (holder is BidViewHolder) {
            holder.bind(orders[position], contractCode)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateOrders(newOrders: List<OrderBook>, replaceAll: Boolean) {

        if (orderBooks.size > 1) {
            orderBooks.sortByDescending { it.price.toDouble() }
        }

        // When merging, a level with quantity 0 deletes the level at the same price, any other
        // quantity replaces it, and a new price is appended only when its quantity is not 0.
        if (replaceAll) {
            orderBooks.clear()
            orderBooks.addAll(newOrders)
        } else {
            newOrders.forEach { order ->
                val index = orderBooks.indexOfFirst { it.price == order.price }
                if (index != -1) {
                    if (order.quantity.toDouble() == 0.0) {
                        orderBooks.removeAt(index)
                    } else {
                        orderBooks[index] = order
                    }
                } else {
                    if (order.quantity.toDouble() != 0.0) {
                        orderBooks.add(order)
                    }
                }
            }
        }
        // This sort is needed because new levels are appended at the end during the merge.
        if (orderBooks.size > 1) {
            orderBooks.sortByDescending { it.price.toDouble() }
        }
        // With 12 levels at prices 112 down to 101, asks take 110 down to 101 and reverse them to
        // 101 through 110, while bids take 112 down to 103.
        val displayOrders = if (type == ASK_TYPE) {
            orderBooks.takeLast(10)
        } else {
            orderBooks.take(10)
        }.let { if (type == ASK_TYPE) it.reversed() else it }
        // total is the sum over the displayed rows only, not the whole book. With quantities 2, 3
        // and 5 the total is 10. It is written into objects that orderBooks also holds.
        var sumQuantity = 0.0
        displayOrders.forEach {
            sumQuantity += it.quantity.toDouble()
        }
        displayOrders.forEach {
            it.total = sumQuantity
        }
        // Binding reads orders, not orderBooks, so the screen changes only after this copy and the
        // notify call.
        orders.clear()
        orders.addAll(displayOrders)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = orders.size

    class BidViewHolder(itemView: View, val type: Int) : RecyclerView.ViewHolder(itemView) {
        val tvAmount: TextView = itemView.findViewById(R.id.tv_order_book_amount)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_order_book_price)
        private val viewProgress: View = itemView.findViewById(R.id.view_progress)

        fun bind(order: OrderBook, contractCode: String) {
            // The unit is read on every bind, so a change of unit appears the next time rows are
            // bound.
            val tradeUnit = TradeSettingConfigData.tradeUnit
            val price = PrecisionModel.getPrice(contractCode)
            // Sheet quantities show one decimal place and the other units show two.
            val displayPrecision = if (tradeUnit == TradeUnitEnum.SHEET.value) 1 else 2
            val pattern = "%.${displayPrecision}f"
            // Book quantities are in sheets and are converted to the chosen unit using the
            // contract's value and its price.
            val orderQuantity = PrecisionModel.convertQuantity(
                order.quantity.toDouble(),
                PrecisionModel.getContractValue(contractCode),
                TradeUnitEnum.SHEET,
                TradeUnitEnum.fromValue(tradeUnit),
                price
            )
            val formattedQuantity = String.format(Locale.ENGLISH, pattern, orderQuantity)
            tvAmount.text =
                ContractTradeTools.formatToKMB(formattedQuantity.toDouble(), displayPrecision)
            tvPrice.text = order.price.toString()

            // The system screen width sets the longest bar at half of (width − 48) px, using
            // integer division. At 1080 px that is 516, so quantity 2 out of a total of 10 gives a
            // 103 px bar.
            val displayWidth = Resources.getSystem().displayMetrics.widthPixels
            val progressWidth =
                (order.quantity.toDouble() / order.total * ((displayWidth - 48) / 2)).toInt()
            // When the width rounds to 0, the bar is set to 1 px, as on the ask side.
            if (progressWidth != 0) {
                viewProgress.layoutParams.width = progressWidth
            } else {
                viewProgress.layoutParams.width = 1
            }
        }

    }

    /**
     * Works the same way as BidViewHolder but is bound to the right-side ask layout.
     */
    class AskViewHolder(itemView: View, val type: Int) : RecyclerView.ViewHolder(itemView) {
        val tvAmount: TextView = itemView.findViewById(R.id.tv_order_book_amount)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_order_book_price)
        private val viewProgress: View = itemView.findViewById(R.id.view_progress)

        fun bind(order: OrderBook, contractCode: String) {
            val tradeUnit = TradeSettingConfigData.tradeUnit
            val price = PrecisionModel.getPrice(contractCode)
            val displayPrecision = if (tradeUnit == TradeUnitEnum.SHEET.value) 1 else 2
            val pattern = "%.${displayPrecision}f"
            val orderQuantity = PrecisionModel.convertQuantity(
                order.quantity.toDouble(),
                PrecisionModel.getContractValue(contractCode),
                TradeUnitEnum.SHEET,
                TradeUnitEnum.fromValue(tradeUnit),
                price
            )
            val formattedQuantity = String.format(Locale.ENGLISH, pattern, orderQuantity)
            tvAmount.text =
                ContractTradeTools.formatToKMB(formattedQuantity.toDouble(), displayPrecision)
            tvPrice.text = order.price.toString()

            val displayWidth = Resources.getSystem().displayMetrics.widthPixels
            val progressWidth =
                (order.quantity.toDouble() / order.total * ((displayWidth - 48) / 2)).toInt()
            if (progressWidth != 0) {
                viewProgress.layoutParams.width = progressWidth
            } else {
                viewProgress.layoutParams.width = 1
            }
        }
    }

    companion object {
        const val BID_TYPE = 0
        const val ASK_TYPE = 1
    }

    fun changeContractCode(contractCode: String) {
        this.contractCode = contractCode
    }

    /**
     * Empties only orderBooks and does not notify, so the rows on screen stay until the next
     * updateOrders.
     */
    fun clearOrderBook() {
        orderBooks.clear()
    }
}
