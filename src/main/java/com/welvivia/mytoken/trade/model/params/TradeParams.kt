/*
 * Defines the request bodies for placing limit, market and plan orders and for closing positions,
 * plus the take-profit and stop-loss entries that can go with them. Fields marked @SerializedName
 * are sent under their snake_case keys, and the other fields use their Kotlin names as JSON keys.
 */
package com.welvivia.mytoken.trade.model.params

import com.google.gson.annotations.SerializedName

/** A limit order; sub_position 1 opens a separate position; price as typed or the best price. */
class PlaceOrderLimitParams(
    val token: String,
    @SerializedName("api_service_id") val apiServiceId: Long,
    val exchange: String,
    @SerializedName("contract_code") val contractCode: String,
    @SerializedName("order_type") val orderType: String,
    @SerializedName("margin_model") val marginModel: String,
    @SerializedName("sub_position") val subPosition: Int,
    @SerializedName("order_direction") val orderDirection: String,
    val size: Double,
    val price: String,
    val leverage: Double
) {
    /**
     * Starts as an empty list and is sent under its own field name, tpsl_orders. If set to null it
     * is left out, since Gson skips nulls by default.
     */
    var tpsl_orders: MutableList<TpslLimitOrder>? = ArrayList()
}

/**
 * Has the same fields as the limit order except price, since a market order takes none.
 */
class PlaceOrderMarketParams(
    val token: String,
    @SerializedName("api_service_id") val apiServiceId: Long,
    val exchange: String,
    @SerializedName("contract_code") val contractCode: String,
    @SerializedName("order_type") val orderType: String,
    @SerializedName("margin_model") val marginModel: String,
    @SerializedName("sub_position") val subPosition: Int,
    @SerializedName("order_direction") val orderDirection: String,
    val size: Double,
    val leverage: Double
) {
    /**
     * Holds market-type take-profit and stop-loss entries and stays empty unless filled.
     */
    var tpsl_orders: MutableList<TpslMarketOrder>? = ArrayList()
}

/** A plan order: flag 1 only closes; order price "-1" fills at market once triggered. */
class PlaceTriggerOrderParams(
    val token: String,
    @SerializedName("api_service_id") val apiServiceId: Long,
    val exchange: String,
    @SerializedName("contract_code") val contractCode: String,
    @SerializedName("order_direction") val orderDirection: String,
    @SerializedName("margin_model") val marginModel: String,
    val flag: Int,
    val leverage: Double,
    val size: Double,
    @SerializedName("order_price") val orderPrice: String,
    @SerializedName("trigger_price") val triggerPrice: String,
    @SerializedName("trigger_price_type") val triggerPriceType: String
) {
    /**
     * Holds the plan order's entries, sent under the same tpsl_orders key.
     */
    var tpsl_orders: MutableList<TpslTriggerOrder>? = ArrayList()
}

/** Closes (part of) a position; price -1 closes at market. */
class ClosePositionParams(
    val token: String,
    @SerializedName("api_service_id") val apiServiceId: Long,
    @SerializedName("margin_model") val marginModel: String,
    @SerializedName("contract_code") val contractCode: String,
    val size: Double,
    @SerializedName("order_type") val orderType: String,
    val leverage: Double,
    val price: Double,
    val direction: String
)

/** A take-profit and stop-loss pair attached to an order. */
open class TpslOrder {
    /**
     * The take-profit side: each field is a string that stays null, and so is left out of the
     * JSON, unless set.
     */
    var tp_trigger_price_type: String? = null
    var tp_trigger_price: String? = null
    var tp_order_price: String? = null
    /**
     * The stop-loss side, set and sent the same way as the take-profit fields.
     */
    var sl_trigger_price_type: String? = null
    var sl_trigger_price: String? = null
    var sl_order_price: String? = null
}

/**
 * The three subclasses add nothing; they only mark which order type a list of entries belongs to.
 */
class TpslLimitOrder : TpslOrder()
class TpslMarketOrder : TpslOrder()
class TpslTriggerOrder : TpslOrder()
