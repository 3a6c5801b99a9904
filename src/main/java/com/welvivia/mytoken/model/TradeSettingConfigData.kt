/*
 * Each setting is a property whose getter and setter go straight to the preferences under a
 * "trade_" key, with a default for a fresh install. Every read sees the latest write, and nothing
 * is cached. Leverages are the exception: they live only in an in-memory map keyed by contract,
 * margin mode and side, which starts empty on every launch. getCanTrade treats an apiServiceId of
 * 0, the default, as no bound account.
 */
package com.welvivia.mytoken.model

import com.welvivia.mytoken.base.enums.LayoutKlineLocationEnum
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.library.tool.PreferenceUtils

/**
 * The trade page's settings: the chosen contract, the trading account (API key) and the order
 * form's choices, kept in the preferences so they outlive the app.
 */
object TradeSettingConfigData {
    /**
     * Prefix of every key, so these settings do not collide with other entries in the same
     * preferences.
     */
    private const val P = "trade_"
    /**
     * Not saved, so after a restart getLeverage returns 0 for everything until setLeverage fills
     * the map again.
     */
    private val leverages = HashMap<String, Double>()

    var contractCode: String
        get() = PreferenceUtils.getPrefString(P + "contract_code", "BTC-USDT-SWAP")
        set(value) = PreferenceUtils.setPrefString(P + "contract_code", value)
    var contractId: Long
        get() = PreferenceUtils.getLong(P + "contract_id", 1L)
        set(value) = PreferenceUtils.setLong(P + "contract_id", value)
    var apiServiceId: Long
        get() = PreferenceUtils.getLong(P + "api_service_id", 0L)
        set(value) = PreferenceUtils.setLong(P + "api_service_id", value)
    /** "net_mode" (one position a contract) or "long_short_mode" (hedge). */
    var positionModel: String
        get() = PreferenceUtils.getPrefString(P + "position_model", "net_mode")
        set(value) = PreferenceUtils.setPrefString(P + "position_model", value)
    /** "crossed" or "fixed" margin. */
    var marginModel: String
        get() = PreferenceUtils.getPrefString(P + "margin_model", "crossed")
        set(value) = PreferenceUtils.setPrefString(P + "margin_model", value)
    var tradeUnit: Int
        get() = PreferenceUtils.getPrefInt(P + "unit", TradeUnitEnum.SHEET.value)
        set(value) = PreferenceUtils.setPrefInt(P + "unit", value)
    var klineLocation: Int
        get() = PreferenceUtils.getPrefInt(P + "kline_location", LayoutKlineLocationEnum.BOTTOM.value)
        set(value) = PreferenceUtils.setPrefInt(P + "kline_location", value)

    /** The leverage set for a contract, margin mode and side ("net", "long", "short"); 0 = unknown. */
    fun getLeverage(contractCode: String, marginModel: String, positionSide: String): Double =
        leverages["$contractCode|$marginModel|$positionSide"] ?: 0.0

    /**
     * Writes the same "contract|mode|side" key that getLeverage reads, such as
     * BTC-USDT-SWAP|crossed|long, and replaces any earlier value.
     */
    fun setLeverage(contractCode: String, marginMode: String, positionSide: String, leverage: Double) {
        leverages["$contractCode|$marginMode|$positionSide"] = leverage
    }

    /** Orders need a bound trading account. */
    fun getCanTrade(apiServiceId: Long): Boolean = apiServiceId != 0L
}
