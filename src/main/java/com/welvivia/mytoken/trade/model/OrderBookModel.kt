/*
 * Holds one process-wide order book that socket messages feed through update: a snapshot replaces
 * it and a delta patches it. Updates run under the object's lock, so two of them never interleave.
 */
package com.welvivia.mytoken.trade.model

/**
 * The whole order book of the shown contract, merged from the socket's snapshot and deltas: asks
 * and bids highest price first, and the best ask and bid for the order form.
 */
object OrderBookModel {
    var asks: List<OrderBook> = emptyList()
        private set
    var bids: List<OrderBook> = emptyList()
        private set
    var askOne: String = ""
        private set
    var bidOne: String = ""
        private set

    @Synchronized
    fun update(newAsks: List<OrderBook>, newBids: List<OrderBook>, snapshot: Boolean) {
        asks = merge(if (snapshot) emptyList() else asks, newAsks)
        bids = merge(if (snapshot) emptyList() else bids, newBids)
        // Because both sides run highest price first, the best ask is the last ask and the best
        // bid is the first bid; an empty side leaves its value empty.
        askOne = asks.lastOrNull()?.price ?: ""
        bidOne = bids.firstOrNull()?.price ?: ""
    }

    /** A size of 0 removes the level; levels are matched and sorted by their price as a number. */
    fun merge(book: List<OrderBook>, changes: List<OrderBook>): List<OrderBook> {
        val levels = LinkedHashMap<java.math.BigDecimal, OrderBook>()
        // Keys drop trailing zeros, so "100.50" and "100.5" land on the same level, and a later
        // entry with the same key replaces the earlier one. A quantity of "0" or "0.00" removes
        // the level.
        book.forEach { levels[it.price.toBigDecimal().stripTrailingZeros()] = it }
        changes.forEach {
            val key = it.price.toBigDecimal().stripTrailingZeros()
            if (it.quantity.toDouble() == 0.0) levels.remove(key) else levels[key] = it
        }
        return levels.entries.sortedByDescending { it.key }.map { it.value }
    }
}
