package com.welvivia.mytoken.rest.v1.dto

/** A perpetual contract as the trading server describes it. */
data class TradePairsDTO(
    val contractCode: String,
    val contractId: Long,
    val price: String,
    val maxLeverage: String?,
    val amountPrecision: Int,
    val pricePrecision: Int,
    val stepSize: String,
    val minOrderSize: String,
    val contractValue: String,
    val priceChange24h: Double,
    val priceChangeUtc0: Double,
    val icon: String
)

/** An exchange's API keys bound by the user; an API key is a trading account. */
data class ApiListDTO(val exchange: String, val apis: List<ApiDTO>)

data class ApiDTO(val id: Long, val name: String, val apiKey: String)

data class CurrencyRateDTO(val currency: String, val rate: Double)

/** A coin's balance in one of an API key's accounts ("funding" or "trading"). */
data class TradeAssetsDTO(val assetType: String, val currency: String, val available: String, val frozen: String)

/** A copy-trading message; time in milliseconds. */
data class CopyTradeMessageDTO(val title: String, val content: String, val time: Long)

/** An API key's trading account in the quote coin: what is free for new orders, and the total. */
data class AssetsDTO(val currency: String, val available: String, val equity: String)
