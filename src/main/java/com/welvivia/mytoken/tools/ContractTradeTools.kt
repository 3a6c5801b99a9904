/*
 * Stateless helpers the trade pages call directly. calProfitRate and getTradeUnit read contract
 * data through PrecisionModel. The others work only on their arguments, apart from the stored
 * token and the toast.
 */
package com.welvivia.mytoken.tools

import com.welvivia.mytoken.base.enums.OrderDirectionEnum
import com.welvivia.mytoken.base.enums.PositionModelEnum
import com.welvivia.mytoken.base.network.TokenManager
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.trade.model.OrderBook
import com.welvivia.mytoken.trade.model.PrecisionModel
import org.json.JSONArray
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** Helpers the trade pages share: the session token, contract names, order-book rows, numbers. */
object ContractTradeTools {

    /**
     * With no stored token this gives an empty string rather than null.
     */
    fun getToken(): String = TokenManager.getLocalToken() ?: ""

    /** "BTC-USDT-SWAP" with separator "/" gives "BTC/USDT". */
    fun getContractFmt(contractCode: String, separator: String): String =
        contractCode.split("-").take(2).joinToString(separator)

    /**
     * Book levels [price, size, liquidated, orders] as rows; prices are written with the contract's
     * decimals, so one level always has one text.
     */
    fun parseOrderList(arr: JSONArray, pricePrecision: Int): List<OrderBook> {
        val list = ArrayList<OrderBook>(arr.length())
        for (i in 0 until arr.length()) {
            val level = arr.getJSONArray(i)
            // Non-numeric price text makes BigDecimal throw NumberFormatException; "27000.15" at
            // precision 1 becomes "27000.2".
            val price = BigDecimal(level.getString(0)).setScale(pricePrecision, RoundingMode.HALF_UP).toPlainString()
            // The size stays as sent; a missing fourth entry gives 0 orders.
            list.add(OrderBook(price, level.getString(1), orders = level.optInt(3)))
        }
        return list
    }

    /** 1234.5 with 1 decimal gives "1.2K"; millions M, billions B. */
    fun formatToKMB(value: Double, precision: Int): String {
        val abs = Math.abs(value)
        // The thresholds test the unscaled value, so 999.99 at precision 0 rounds to "1000" with
        // no suffix.
        val (v, suffix) = when {
            abs >= 1e9 -> value / 1e9 to "B"
            abs >= 1e6 -> value / 1e6 to "M"
            abs >= 1e3 -> value / 1e3 to "K"
            else -> value to ""
        }
        // Locale.ENGLISH keeps a dot as the decimal mark; -1500 at precision 1 gives "-1.5K".
        return String.format(Locale.ENGLISH, "%.${precision}f", v) + suffix
    }

    /** A time in milliseconds in the pattern, e.g. "MM/dd HH:mm:ss". */
    fun fmtDate(time: Long, pattern: String): String =
        java.text.SimpleDateFormat(pattern, Locale.getDefault()).format(java.util.Date(time))

    /** PnL against the margin the position holds (size × value × open price ÷ leverage), in %, 2 decimals. */
    fun calProfitRate(contractCode: String, pnl: Double, size: Double, openAvgPrice: Double, leverage: Double): String {
        // Size 10, contract value 0.01, open price 30000 and leverage 10 give a margin of 30, so a
        // PnL of 3 gives "10.00".
        val margin = size * PrecisionModel.getContractValue(contractCode) * openAvgPrice / leverage
        // A zero or negative margin shows "0.00" instead of dividing.
        if (margin <= 0) return "0.00"
        return BigDecimal(pnl / margin * 100).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    /** The unit's name: contracts, the base coin or the quote coin. */
    fun getTradeUnit(contractCode: String, tradeUnit: Int): String = PrecisionModel.displayPriceByUnit(contractCode, tradeUnit)

    /** Net mode buys or sells; hedge mode opens a long or a short. */
    fun getOrderDirection(positionModel: String, isLong: Boolean): String =
        if (positionModel == PositionModelEnum.NET_MODEL.value) {
            if (isLong) OrderDirectionEnum.buy.value else OrderDirectionEnum.sell.value
        } else {
            // Every position model that is not the net one lands here.
            if (isLong) OrderDirectionEnum.buyLong.value else OrderDirectionEnum.sellShort.value
        }

    fun showToast(message: String, ret: Result<*>?) {
        ToastUtils.makeToast(message)
    }
}
