/*
 * Data holders that Gson fills from the ETF answers, one type per request of ETFPresenter. Field
 * names serve as the JSON keys. Numbers default to 0.0 and lists to null, and the callers turn
 * null lists into empty ones.
 */
package com.welvivia.mytoken.quote.etf.model

import com.welvivia.mytoken.quote.contract.liquidation.view.Treemap

/** A coin's ETFs' net flows in USD, and the day they are of. */
class ETFTotal {
    /**
     * These stay null when the answer leaves them out. ETFPresenter passes time on as the date
     * text, using an empty string when it is null.
     */
    var net_yesterday: Double? = null
    var net_7day: Double? = null
    var cum_inflow: Double? = null
    var time: String? = null
}

/** One heatmap tile an ETF, with the metrics it can be sized by. */
class ETFHmList {
    /**
     * Extends Treemap.BaseNode so the tiles can go straight into the treemap view.
     */
    class Data : Treemap.BaseNode() {
        var name: String = ""
        var holdAmount: Double = 0.0
        var volumeEq: Double = 0.0
        var marketCap: Double = 0.0
        var totalAssets: Double = 0.0
    }
}

/** An ETF's row of the inflow table: its cumulative flow, in USD and in the coin, and its days. */
class ETFInFlowInfoTotal {
    var ticker: String? = null
    var usd: Double = 0.0
    var amount: Double = 0.0
    /**
     * One Ticker a day for this ETF. ETFPresenter joins the flows of all rows into the single cell
     * list of the table.
     */
    var flows: List<ETFInFlowList.Ticker>? = null
}

/** The inflow table: its days, newest first, and a row an ETF. */
class ETFInFlowList {
    var dates: List<String>? = null
    var list: List<ETFInFlowInfoTotal>? = null

    /** One ETF's net flow on one day. */
    class Ticker {
        var date: String? = null
        var usd: Double = 0.0
        var amount: Double = 0.0
    }
}

/** Net flow (USD) day by day, with the running total. */
class ETFKlList {
    class Data {
        /**
         * Unlike the other types, the date here is a number, not text.
         */
        var date: Long = 0
        var changeUSD: Double = 0.0
        var total: Double = 0.0
    }
}

/** A page of ETFs with the totals of all of them, in USD or in the coin. */
class ETFList {
    var total_assets: Double = 0.0
    var net_inflow: Double = 0.0
    var value_traded: Double = 0.0
    /**
     * The fragment treats a null list as empty and still shows the totals above.
     */
    var list: List<Item>? = null

    class Item {
        var ticker: String? = null
        var net_inflow: Double = 0.0
        var total_assets: Double = 0.0
        var hold_amount: Double = 0.0
        var volume: Double = 0.0
    }
}
