package com.welvivia.mytoken.trade.model

/** A row of the contract chooser. */
data class TradePairs(
    val id: Long,
    val contractCode: String,
    val currencyName: String,
    val logo: String,
    val priceChange24h: Double,
    val price: String,
    val pricePrecision: Int,
    var isFavorite: Int
)
