/*
 * Sends the liquidation screens' GET requests. Each method builds a GetRequest from its path, the
 * Gson type of its Result and its query pairs, then starts it at once. The answer or the error
 * arrives only through the callback given. No state is kept between calls, so each call is a new
 * request.
 */
package com.welvivia.mytoken.quote.contract

import com.google.gson.reflect.TypeToken
import com.welvivia.mytoken.base.network.DataCallback
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.quote.contract.liquidation.model.Aggregation
import com.welvivia.mytoken.quote.contract.liquidation.model.Exchanges
import com.welvivia.mytoken.quote.contract.liquidation.model.Global
import com.welvivia.mytoken.quote.contract.liquidation.model.Heatmap
import com.welvivia.mytoken.quote.contract.liquidation.model.Statistic

/** The liquidation data's requests; each answers through its callback. */
class ApiLiquidationStaticHelper {
    /**
     * Each TypeToken is an anonymous subclass, so the whole generic Result type reaches
     * GetRequest, which parses the body with it.
     */
    fun global(callback: DataCallback<Result<Global>>) =
        GetRequest("liquidation/global", object : TypeToken<Result<Global>>() {}.type, callback).doRequest()

    /** symbol: one coin, or a number: that many coins with the most liquidations. */
    fun heatmapSymbol(period: String, symbol: String, callback: DataCallback<Result<Heatmap>>) =
        GetRequest(
            "liquidation/heatmapsymbol", object : TypeToken<Result<Heatmap>>() {}.type, callback,
            "period" to period, "symbol" to symbol
        ).doRequest()

    /**
     * Unlike heatmapSymbol, this sends only the period and no symbol.
     */
    fun heatmapExchange(period: String, callback: DataCallback<Result<Heatmap>>) =
        GetRequest(
            "liquidation/heatmapexchange", object : TypeToken<Result<Heatmap>>() {}.type, callback, "period" to period
        ).doRequest()

    fun statistic(period: String, symbol: String, callback: DataCallback<Result<Statistic>>) =
        GetRequest(
            "liquidation/statistic", object : TypeToken<Result<Statistic>>() {}.type, callback,
            "period" to period, "symbol" to symbol
        ).doRequest()

    /**
     * page and limit are Ints that GetRequest turns into their text, so page 2 with limit 20 goes
     * out as page=2 and limit=20.
     */
    fun aggregation(symbol: String, page: Int, limit: Int, callback: DataCallback<Result<Aggregation>>) =
        GetRequest(
            "liquidation/aggregation", object : TypeToken<Result<Aggregation>>() {}.type, callback,
            "symbol" to symbol, "page" to page, "limit" to limit
        ).doRequest()

    fun exchanges(period: String, symbol: String, callback: DataCallback<Result<Exchanges>>) =
        GetRequest(
            "liquidation/exchanges", object : TypeToken<Result<Exchanges>>() {}.type, callback,
            "period" to period, "symbol" to symbol
        ).doRequest()
}
