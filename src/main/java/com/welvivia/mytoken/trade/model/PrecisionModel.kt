/*
 * Caches per-contract trading parameters, built from TradePairsDTO entries and keyed by contract
 * code, along with asset DTOs keyed by a numeric id. It uses them to turn raw order inputs into
 * valid sizes and margins. Quantities move among three TradeUnitEnum units: SHEET counts
 * contracts, SYMBOL is sheets times contractValue, and CURRENCY is SYMBOL times price.
 * convertQuantity does the general mapping between units, and adjustToMinOrderSize floors a sheet
 * count to whole multiples of minOrderSize. addValue must register a contract before the other
 * calls; the simple getters then return fallback values for unknown codes, while the sizing
 * methods dereference the entry with !!.
 */
package com.welvivia.mytoken.trade.model

import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.library.tool.ResourceUtils
import com.welvivia.mytoken.rest.v1.dto.AssetsDTO
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO
import java.math.BigDecimal
import kotlin.math.pow

object PrecisionModel {

    /**
     * Keeps insertion order; adding the same contract code again replaces its parameters.
     */
    private val precisionMap = LinkedHashMap<String, PrecisionVO>()

    private val assetsMap = LinkedHashMap<Long, AssetsDTO>()

    fun addValue(value: TradePairsDTO) {
        precisionMap[value.contractCode] = PrecisionVO(
            value.contractId,
            value.price.toDouble(),
            value.maxLeverage,
            value.amountPrecision,
            value.pricePrecision,
            value.stepSize.toDouble(),
            value.minOrderSize.toDouble(),
            value.contractValue.toDouble()
        )
    }

    fun addValue(values: List<TradePairsDTO>) {
        // Entries without a contract code are skipped rather than stored under a null key.
        values.filter {
            it.contractCode != null
        }.forEach {
            addValue(it)
        }
    }

    fun addAssets(key: Long, assetsDTO: AssetsDTO) {
        assetsMap[key] = assetsDTO
    }

    fun getAsserts(currency: Long): String {
        // Falls back to the string "0.0" when there is no entry for the id or its available value
        // is null.
        return assetsMap[currency]?.available ?: "0.0"
    }

    fun getContractId(contractCode: String): Long {
        return precisionMap[contractCode]?.id ?: -1L
    }

    fun getAmountPrecision(contractCode: String): Int {
        return precisionMap[contractCode]?.amountPrecision ?: 0
    }

    fun getPrice(contractCode: String): Double {
        return precisionMap[contractCode]?.price ?: -1.0
    }

    fun getContractValue(contractCode: String): Double {
        return precisionMap[contractCode]?.contractValue ?: -1.0
    }

    fun getMinOrderSize(contractCode: String): Double {
        return precisionMap[contractCode]?.minOrderSize ?: -1.0
    }

    fun getPricePrecision(contractCode: String): Int {
        // Unknown codes default to one price decimal, unlike getAmountPrecision, which defaults to
        // zero.
        return precisionMap[contractCode]?.pricePrecision ?: 1
    }

    fun placeOrderSize(
        contractCode: String,
        amount: Double,
        quantity: String,
        unit: Int,
        price: Double
    ): Double {
        // Only a negative price is replaced by the cached contract price. A zero price passes
        // through, and convertQuantity then reports -1 for it.
        var contract_price = price

        precisionMap[contractCode]?.run {
            if (price < 0) contract_price = this.price
        }

        val calcAmount: Double =
            if (quantity.contains("%")) {
                quantity.replace("%", "").toDouble() * amount / 100L
            } else {
                quantity.toDouble()
            }

        // Example: 100 in CURRENCY at price 20000 with contractValue 0.01 is 0.5 sheets. That
        // floors to 0 when minOrderSize is 1, so the check below raises it to 1.
        val size = adjustToMinOrderSize(
            convertQuantity(
                calcAmount,
                precisionMap[contractCode]!!.contractValue,
                TradeUnitEnum.fromValue(unit),
                TradeUnitEnum.SHEET,
                contract_price
            ),
            precisionMap[contractCode]!!.minOrderSize
        )
        // Opening orders never go below one step: conversion errors and nonzero amounts too small
        // for one step become minOrderSize, while a zero amount stays zero.
        return if (calcAmount != 0.0 && size <= 0)
            precisionMap[contractCode]!!.minOrderSize
        else size
    }

    /**
     * Computes the size with the same steps as placeOrderSize: price fallback, percentage of
     * amount, conversion to SHEET, flooring to minOrderSize, and raising a nonzero amount to at
     * least one step.
     */
    fun closePositionSize(
        contractCode: String,
        amount: Double,
        quantity: String,
        unit: Int,
        price: Double
    ): Double {
        var contract_price = price

        precisionMap[contractCode]?.run {
            if (price < 0) contract_price = this.price
        }

        val calcAmount: Double =
            if (quantity.contains("%")) {
                quantity.replace("%", "").toDouble() * amount / 100L
            } else {
                quantity.toDouble()
            }

        val size = adjustToMinOrderSize(
            convertQuantity(
                calcAmount,
                precisionMap[contractCode]!!.contractValue,
                TradeUnitEnum.fromValue(unit),
                TradeUnitEnum.SHEET,
                contract_price
            ),
            precisionMap[contractCode]!!.minOrderSize
        )
        return if (calcAmount != 0.0 && size <= 0)
            precisionMap[contractCode]!!.minOrderSize
        else size
    }

    fun getMaxLeverage(contractCode: String): Int {
        // maxLeverage is parsed as text through a double, so "12.5" becomes 12. A missing entry or
        // an unparsable value gives 100.
        val maxLeverage = precisionMap[contractCode]?.maxLeverage?.toDoubleOrNull()?.toInt() ?: 100
        return maxLeverage
    }

    fun getPriceGrouped(contractCode: String): String {
        val pricePrecision = getPricePrecision(contractCode)
        // Example: precision 2 gives 0.01, printed "0.01"; precision 0 gives 1.0, printed "1". For
        // small values Double.toString yields forms like 1.0E-8, which BigDecimal accepts and
        // toPlainString writes without an exponent.
        val priceGrouped = 10.0.pow(-pricePrecision)
        return BigDecimal(priceGrouped.toString()).stripTrailingZeros().toPlainString()
    }

    /**
     * Returns the margin and the order quantity in the caller's unit, or (-1.0, 0.0) for an
     * unknown contract or a nonpositive lever or price. Example: 0.255 SYMBOL with contractValue
     * 0.01 is 25.5 sheets, floored to 25 with minOrderSize 1. At price 20000 and lever 10 the
     * margin is 0.01 × 25 × 20000 / 10 = 500, and the quantity comes back as 0.25.
     */
    fun calculateIsolatedMargin(
        contractCode: String,
        assets: Double,
        price: Double,
        lever: Double,
        unit: TradeUnitEnum
    ): Pair<Double, Double> {
        if (precisionMap[contractCode] == null)
            return Pair(-1.0, 0.0)
        if (lever <= 0 || price <= 0)
            return Pair(-1.0, 0.0)
        val contractValue = precisionMap[contractCode]!!.contractValue
        val contract_count =
            if (unit == TradeUnitEnum.SHEET) assets else convertQuantity(
                assets,
                contractValue,
                unit,
                TradeUnitEnum.SHEET,
                price
            )

        val trueContract = adjustToMinOrderSize(
            contract_count,
            precisionMap[contractCode]!!.minOrderSize
        )

        // Only an exact 0.0 is replaced by one minimum step; a negative count passes through
        // unchanged.
        val assetsCount = if (trueContract == 0.0) {
            //说明此时的资产并不能购买一张,默认计算出一张的情况
            precisionMap[contractCode]!!.minOrderSize
        } else {
            trueContract
        }

        val convertedUnit =
            if (unit == TradeUnitEnum.SHEET) assetsCount else convertQuantity(
                assetsCount,
                contractValue,
                TradeUnitEnum.SHEET,
                unit,
                price
            )

        return Pair(contractValue * assetsCount * price / lever, convertedUnit)
    }

    /**
     * Performs the same steps as calculateIsolatedMargin and returns the same pair for equal
     * inputs.
     */
    fun calculateCrossMargin(
        contractCode: String,
        assets: Double,
        price: Double,
        lever: Double,
        unit: TradeUnitEnum
    ): Pair<Double, Double> {
        if (precisionMap[contractCode] == null)
            return Pair(-1.0, 0.0)
        if (lever <= 0 || price <= 0)
            return Pair(-1.0, 0.0)
        val contractValue = precisionMap[contractCode]!!.contractValue

        //合约sheet数量
        val contract_count =
            if (unit == TradeUnitEnum.SHEET) assets else convertQuantity(
                assets,
                contractValue,
                unit,
                TradeUnitEnum.SHEET,
                price
            )


        val trueContract = adjustToMinOrderSize(
            contract_count,
            precisionMap[contractCode]!!.minOrderSize
        )

        val assetsCount = if (trueContract == 0.0) {
            //说明此时的资产并不能购买一张,默认计算出一张的情况
            precisionMap[contractCode]!!.minOrderSize
        } else {
            trueContract
        }

        val convertedUnit =
            if (unit == TradeUnitEnum.SHEET) assetsCount else convertQuantity(
                assetsCount,
                contractValue,
                TradeUnitEnum.SHEET,
                unit,
                price
            )

        return Pair(contractValue * assetsCount * price / lever, convertedUnit)
    }

    /**
     * Returns the largest affordable position as (amount in unit, sheets): assets × lever buys
     * assets × lever / (price × contractValue) sheets, floored to minOrderSize. Example: assets
     * 100, lever 10, price 20000 and contractValue 0.01 give 1000 / 200 = 5 sheets, shown as 0.05
     * in SYMBOL or 1000 in CURRENCY.
     */
    fun calculateIsolatedPosition(
        contractCode: String,
        unit: TradeUnitEnum,
        assets: Double,
        lever: Double,
        price: Double
    ): Pair<Double, Double> {
        if (precisionMap[contractCode] == null)
            return Pair(0.0, 0.0)
        // Here a zero price also falls back to the cached price, unlike placeOrderSize, which
        // replaces only negative prices.
        val contract_price = if (price <= 0) precisionMap[contractCode]!!.price else price
        val contractValue = precisionMap[contractCode]!!.contractValue

        val tempSize = adjustToMinOrderSize(
            assets * lever / (contract_price * contractValue),
            precisionMap[contractCode]!!.minOrderSize
        )

        // These conversions match convertQuantity from SHEET but skip its -1 result for a
        // nonpositive price or contract value.
        val finalAmount = when (unit) {
            TradeUnitEnum.SHEET -> {
                tempSize
            }
            TradeUnitEnum.SYMBOL -> {
                contractValue * tempSize
            }
            TradeUnitEnum.CURRENCY -> {
                tempSize * contractValue * contract_price
            }
        }

        return Pair(finalAmount, tempSize)
    }

    /**
     * Works like calculateIsolatedPosition, but the margin is first subtracted from the leveraged
     * assets. With assets 100, lever 10 and margin 200, 800 remains, which at price 20000 and
     * contractValue 0.01 is 4 sheets.
     */
    fun calculateCrossPosition(
        contractCode: String,
        unit: TradeUnitEnum,
        price: Double,
        assets: Double,
        lever: Double,
        margin: Double
    ): Pair<Double, Double> {
        if (precisionMap[contractCode] == null)
            return Pair(0.0, 0.0)
        val contract_price = if (price <= 0) precisionMap[contractCode]!!.price else price
        val contractValue = precisionMap[contractCode]!!.contractValue
        val minOrderSize = precisionMap[contractCode]!!.minOrderSize
        val tAssets = assets * lever - margin
        // When nothing is left after the margin there is no position, reported as (0.0, 0.0).
        if (tAssets <= 0) return Pair(0.0, 0.0)
        val tempSize1 = tAssets / (contract_price * contractValue)
        val tempSize = adjustToMinOrderSize(
            tempSize1,
            minOrderSize
        )

        val finalAmount = when (unit) {
            TradeUnitEnum.SHEET -> {
                tempSize
            }
            TradeUnitEnum.SYMBOL -> {
                contractValue * tempSize
            }
            TradeUnitEnum.CURRENCY -> {
                tempSize * contractValue * contract_price
            }
        }

        return Pair(finalAmount, tempSize)
    }

    /**
     * pointValue is the amount per sheet in SYMBOL units. A nonpositive pointValue or price
     * returns -1.0 even for same-unit conversions, and callers treat that as an invalid size.
     * Example: 100 CURRENCY at price 20000 is 0.005 SYMBOL, which with pointValue 0.01 is 0.5
     * SHEET.
     */
    fun convertQuantity(
        amount: Double, pointValue: Double,
        unit: TradeUnitEnum, targetUnit: TradeUnitEnum, price: Double
    ): Double {
        if (pointValue <= 0 || price <= 0) return -1.0
        return when (unit) {
            TradeUnitEnum.SHEET -> {
                when (targetUnit) {
                    TradeUnitEnum.SHEET -> {
                        //sheet to sheet
                        amount
                    }
                    TradeUnitEnum.SYMBOL -> {
                        //sheet to symbol
                        amount * pointValue
                    }
                    TradeUnitEnum.CURRENCY -> {
                        //sheet to currency
                        amount * pointValue * price
                    }
                }
            }
            TradeUnitEnum.SYMBOL -> {
                when (targetUnit) {
                    TradeUnitEnum.SHEET -> {
                        //symbol to sheet
                        amount / pointValue
                    }
                    TradeUnitEnum.SYMBOL -> {
                        //symbol to symbol
                        amount
                    }
                    TradeUnitEnum.CURRENCY -> {
                        //symbol to currency
                        amount * price
                    }
                }
            }
            TradeUnitEnum.CURRENCY -> {
                when (targetUnit) {
                    TradeUnitEnum.SHEET -> {
                        (amount / price) / pointValue
                    }
                    TradeUnitEnum.SYMBOL -> {
                        amount / price
                    }
                    TradeUnitEnum.CURRENCY -> {
                        amount
                    }
                }
            }
        }
    }

    /*
        将张数换算成目标单位，按步长精度截取
     */
    fun adjustQuantityToUnit(
        contractCode: String,
        unit: Int,
        amount: Double,
        isTruncate: Boolean = true
    ): String {
        // An unregistered contract yields the default placeholder text instead of a number.
        val precisionVO = precisionMap[contractCode]
            ?: return ResourceUtils.getResString(R.string.default_text)
        val contractValue = precisionVO.contractValue
        val price = precisionVO.price
        var quantity = amount
        // Any unit value other than SHEET or SYMBOL is treated as CURRENCY, priced at the price
        // cached by addValue.
        if (unit != TradeUnitEnum.SHEET.value) {
            quantity = if (unit == TradeUnitEnum.SYMBOL.value) {
                quantity * contractValue
            } else {
                quantity * contractValue * price
            }
        }
        return when (isTruncate) {
            // Truncation keeps as many decimals as stepSize has, so stepSize 0.001 allows 3 and
            // 1.23456 becomes "1.234".
            true -> truncate(quantity, getPrecision(precisionVO.stepSize))
            false -> BigDecimal.valueOf(quantity).toPlainString()
        }
    }

    fun displayPriceByUnit(contractCode: String, unit: Int): String {
        if (contractCode.isEmpty()) return ResourceUtils.getResString(R.string.default_text)
        // The SYMBOL label is the first '-'-separated segment and the other label is the second,
        // so the last branch needs a code with at least one '-'.
        val split = contractCode.split("-")
        return when {
            unit == TradeUnitEnum.SHEET.value -> ResourceUtils.getResString(R.string.zhang)
            unit == TradeUnitEnum.SYMBOL.value -> split[0]
            else -> split[1]
        }
    }

    /*
        取数字小数点后的位数
     */
    private fun getPrecision(v: Double): Int {
        // Counts significant decimals from the plain string: 0.001 gives 3, 1.0 gives 0 because
        // its trailing zero is trimmed, and a value printed without a dot also gives 0.
        return BigDecimal.valueOf(v).toPlainString().split(".").getOrNull(1)?.trimEnd('0')?.length ?: 0
    }

    /*
        截取小数
     */
    private fun truncate(amount: Double, amountPrecision: Int): String {
        // Cuts digits without rounding: 2.999 at precision 2 gives "2.99" and at precision 0 gives
        // "2". Digits are never padded, so 5.0 at precision 2 stays "5.0".
        val amountStr = BigDecimal.valueOf(amount).toPlainString()
        val list = amountStr.split(".")
        val integerPart = list[0]
        // A large value such as 1.0E20 prints without a dot, which is why the decimal part needs a
        // fallback.
        val decimalPart = if (list.size > 1) list[1] else "0"
        val truncatedDecimal = decimalPart.take(amountPrecision)

        return if (truncatedDecimal.isNotEmpty()) {
            "$integerPart.$truncatedDecimal"
        } else {
            integerPart
        }
    }

    /*
        按最小下单量取整数倍（小数部分舍去）
     */
    private fun adjustToMinOrderSize(raw: Double, size: Double): Double {
        // Whole steps, counted in decimal so that 0.3 with a step of 0.1 is 3 steps, not 2.
        return BigDecimal.valueOf(raw).divide(BigDecimal.valueOf(size), 0, java.math.RoundingMode.DOWN)
            .multiply(BigDecimal.valueOf(size)).toDouble()
    }

}
