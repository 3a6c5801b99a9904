/*
 * Holds a futures-market summary as a list of Data, each with optional open interest, liquidation
 * intervals, funding rates and a long/short split. Every field is nullable and most amounts are
 * strings, so readers must handle null and parse the values.
 */
package com.welvivia.mytoken.quote.contract.market

/** The futures market as a whole; the first entry holds it. */
class GlobalSummaryBean : ArrayList<GlobalSummaryBean.Data>() {
    class Data {
        var openinterest: OpenInterest? = null
        var liquidation: Liquidation? = null
        var funding_rate: FundingRate? = null
        var long_short_4h: LongShort? = null
    }

    class OpenInterest {
        var data: List<OpenInterestItem>? = null
    }

    /** change_24h in percent. */
    class OpenInterestItem {
        var open_interest: String? = null
        var change_24h: String? = null
    }

    /** intervals: 1h, 4h, 12h, 24h. */
    class Liquidation {
        var intervals: List<Interval>? = null
    }

    /**
     * One liquidation window: interval names it, and total, long and short are its amounts as
     * strings.
     */
    class Interval {
        var interval: String? = null
        var total: String? = null
        var long: String? = null
        var short: String? = null
    }

    /** Rates as fractions, e.g. "0.0001". */
    class FundingRate {
        var btc_usdt: String? = null
        var eth_usdt: String? = null
        var sol_usdt: String? = null
    }

    class LongShort {
        /**
         * Unlike the string amounts elsewhere, long and short are numbers.
         */
        var long: Double? = null
        var short: Double? = null
    }
}
