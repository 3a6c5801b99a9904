/*
 * Gson shapes for the futures trading server's answers, read straight from JSON by field name, so
 * each camelCase name here must match the server's key. Prices, sizes and balances mostly stay as
 * the server's strings, which leaves parsing to the code that shows or computes with them. Gson
 * fills these classes without calling their Kotlin constructors, so a key missing from the answer
 * leaves the field null even where its type is non-null. PositionDTO is a plain class, so it has
 * no value equals or copy.
 */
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

/**
 * bindApi answers with this shape too, so a freshly bound key looks like an entry of apiList.
 */
data class ApiDTO(val id: Long, val name: String, val apiKey: String)

/**
 * Each row names a currency and its rate; what the rate is measured against is not in the row.
 */
data class CurrencyRateDTO(val currency: String, val rate: Double)

/** A coin's balance in one of an API key's accounts ("funding" or "trading"). */
data class TradeAssetsDTO(val assetType: String, val currency: String, val available: String, val frozen: String)

/** A copy-trading message; time in milliseconds. */
data class CopyTradeMessageDTO(val title: String, val content: String, val time: Long)

/** An API key's trading account in the quote coin: what is free for new orders, and the total. */
data class AssetsDTO(val currency: String, val available: String, val equity: String)

/** An open position; size in contracts (negative = short in net mode); openTime in milliseconds. */
class PositionDTO(
    val contractCode: String,
    val size: Double,
    val positionSide: String?,
    val marginMode: String?,
    val leverage: String,
    val openTime: Long,
    val unrealisedPnl: String,
    val unrealisedPnlRatio: Double,
    val openAvgPrice: String,
    val markPrice: String?,
    val margin: String,
    val marginRate: Double,
    val liquidationPrice: String
)

/** An open order. */
data class OrderDTO(val orderId: Long, val contractCode: String, val orderType: String, val side: String, val size: Double, val state: String)

/** The leverage set for a contract, margin mode and position side. */
data class TradeLeverageItem(val contractCode: String, val marginMode: String, val positionSide: String, val leverage: Double)

/** An API key's trade settings. */
data class TradeSettingsDTO(val positionModel: String, val leverages: List<TradeLeverageItem>)

/** One day's trading reward; rewardTime in milliseconds. */
data class RewardItem(val rewardTime: Long, val tradeAmount: String?, val reward: String?)

/** A reward level: the trade amount it needs and its rates with and without an affiliate. */
data class Level(val level: Int, val tradeAmount: Long, val affiliate: Double, val noAffiliate: Double)

/**
 * The totals are strings. items is mutable, so callers can change the day list in place. levels
 * holds each level's trade-amount threshold and rates.
 */
data class RewardDTO(
    val currentLevel: Int, val totalTradeAmount: String, val totalReward: String,
    val items: MutableList<RewardItem>, val levels: List<Level>
)

/** A copy-trading strategy and its return against holding the coin, hour by hour. */
data class StrategyDTO(
    val id: String, val name: String, val symbol: String, val anchor: String, val contractCode: String,
    val leverage: Double, val trend: List<com.welvivia.mytoken.model.StrategyTrendList>
)
