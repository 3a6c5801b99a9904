package com.welvivia.mytoken.trade.model

/** What PrecisionModel keeps of a contract: its id, last price, leverage cap, steps and value. */
data class PrecisionVO(
    val id: Long,
    val price: Double,
    val maxLeverage: String?,
    val amountPrecision: Int,
    val pricePrecision: Int,
    val stepSize: Double,
    val minOrderSize: Double,
    val contractValue: Double
)
