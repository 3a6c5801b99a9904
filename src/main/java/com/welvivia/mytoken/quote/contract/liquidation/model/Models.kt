/*
 * Defines the Gson targets for the liquidation endpoints. Each top-level type is itself an
 * ArrayList, matching a JSON array body. Almost every field is nullable, so a key absent from the
 * response reads as null. Heatmap.Data extends Treemap.BaseNode, so the same objects serve both as
 * data and as Treemap nodes.
 */
package com.welvivia.mytoken.quote.contract.liquidation.model

import com.welvivia.mytoken.quote.contract.liquidation.view.Treemap

/** Liquidations of the whole market: the first entry holds them. */
class Global : ArrayList<Global.Item>() {
    class Item {
        var intervals: List<Interval>? = null
        var latest_24h: Latest? = null
    }

    class Interval {
        var interval: String? = null
        var total: String? = null
        /**
         * Amounts here are strings, unlike the Double amounts of Heatmap and Exchanges, so usd
         * passes them on as text.
         */
        var long: String? = null
        var short: String? = null
    }

    class Latest {
        var total_count: Int? = null
        var total_value: String? = null
    }
}

/** One heatmap tile a coin or an exchange: its liquidations over the period. */
class Heatmap : ArrayList<Heatmap.Data>() {
    class Data : Treemap.BaseNode() {
        var name: String? = null
        var total: Double? = null
        var long: Double? = null
        var short: Double? = null
    }
}

/** Liquidations bar by bar (ts in seconds), each with its exchanges' part. */
class Statistic : ArrayList<Statistic.Item>() {
    class Item {
        var ts: Long? = null
        var long: Float? = null
        var short: Float? = null
        /**
         * price is the only non-null field here, and it reads 0 when the field is absent.
         */
        var price: Float = 0f
        var details: List<DetailsBean>? = null
    }

    class DetailsBean {
        var exchange: String? = null
        var long: Float? = null
        var short: Float? = null
    }
}

/** A page of coins with their liquidations: the first entry's list holds the rows. */
class Aggregation : ArrayList<Aggregation.Item>() {
    class Item {
        var list: List<ListBean>? = null
    }

    /** long / short: amounts by period ("1h", "4h", "24h"). */
    class ListBean {
        var symbol: String? = null
        /**
         * The keys are period names, for example long["4h"] = 1200.0, and
         * LiquidationAggregationAdapter looks them up by its current period.
         */
        var long: Map<String, Double>? = null
        var short: Map<String, Double>? = null
    }
}

/** The exchanges' liquidations over a period; rate is the exchange's part of all, in percent. */
class Exchanges : ArrayList<Exchanges.Data>() {
    class Data {
        var exchange: String? = null
        var total: Double? = null
        var long: Double? = null
        var short: Double? = null
        var rate: Double? = null
    }
}
