/*
 * Defines fixed codes and strings that the trade screens share; each value field holds the number
 * or string for its constant, and only TradeUnitEnum maps a number back to a constant.
 */
package com.welvivia.mytoken.base.enums

/** The unit amounts are entered and shown in: contracts (sheets), the base coin or the quote coin. */
enum class TradeUnitEnum(val value: Int) {
    SHEET(1), SYMBOL(2), CURRENCY(3);

    companion object {
        /**
         * An unknown number falls back to SHEET: fromValue(2) gives SYMBOL, and fromValue(7) gives
         * SHEET.
         */
        fun fromValue(value: Int): TradeUnitEnum = values().firstOrNull { it.value == value } ?: SHEET
    }
}

/** Where the trade page shows its K-line bar. */
enum class LayoutKlineLocationEnum(val value: Int) { TOP(1), BOTTOM(2), NO_SHOW(3) }

/** Which side the order book's funding line sits on. */
enum class LayoutTradeLocationEnum(val value: Int) { LEFT(1), RIGHT(2) }

/** Error codes of the trading server that the pages treat apart. */
enum class OKXErrorCodeEnum(val code: Int) { NEED_LOGIN(401) }

/** The live socket's channels; CANDLE takes the period, e.g. "candle1H". */
enum class OkxWebSocketChannelEnum(val value: String) {
    /**
     * CANDLE's value is a format string, so formatting it with "1H" gives "candle1H"; the other
     * values contain no placeholder.
     */
    ORDER_BOOK_GROUPED("books-grouped"), TICKERS("tickers"), CANDLE("candle%s"),
    MARK_PRICE("mark-price"), FUNDING_RATE("funding-rate")
}

/** Order types as the trading server names them. */
enum class OrderTypeEnum(val value: String) { limit("limit"), market("market"), plan("plan") }

/** The price a plan order's trigger watches. */
enum class TriggerPriceTypeEnum { last, index, mark }

/** One position a contract (net) or a long and a short one (hedge). */
enum class PositionModelEnum(val value: String) { NET_MODEL("net_mode"), LONG_SHORT_MODEL("long_short_mode") }

/**
 * A position's side as a string: net, long or short.
 */
enum class PositionSideEnum(val value: String) { NET("net"), LONG("long"), SHORT("short") }

/** buy/sell in net mode; open long/short and close long/short in hedge mode. */
enum class OrderDirectionEnum(val value: String) {
    /**
     * The hedge-mode names follow the order in the doc above: buyLong and sellShort open, while
     * sellLong and buyShort close.
     */
    buy("buy"), sell("sell"), buyLong("buyLong"), sellShort("sellShort"), sellLong("sellLong"), buyShort("buyShort")
}

/** An API key's two accounts. */
enum class AssertTypeEnum(val value: String) { FUNDING("funding"), TRADING("trading") }
