/*
 * A plain data holder in which quantity and total can change but price and orders cannot.
 */
package com.welvivia.mytoken.trade.model

data class OrderBook(
    val price: String, var quantity: String,
    var total: Double = 0.0, val orders: Int
)
