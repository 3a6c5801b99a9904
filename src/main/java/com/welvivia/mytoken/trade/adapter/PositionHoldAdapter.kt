/*
 * Binds a list of open contract positions into RecyclerView rows through LoadMoreAdapter's data
 * hooks. getDataCount sizes the list and onCreateDataViewHolder inflates item_position.
 * onBindDataViewHolder fills each row with the direction, margin mode, PnL, the quantity converted
 * into the chosen trade unit and prices cut to the contract's price precision. Row buttons pass
 * the row index and its PositionDTO to the one PositionOperateListener set with
 * addPositionOperateListener, and taps do nothing while none is set. When isContract is true, rows
 * of other contracts get zero height, so the list is filtered without changing dataList.
 */
package com.welvivia.mytoken.trade.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.base.ui.adapter.LoadMoreAdapter
import com.welvivia.mytoken.databinding.ItemPositionBinding
import com.welvivia.mytoken.extension.fallColor
import com.welvivia.mytoken.extension.percentageTxt
import com.welvivia.mytoken.extension.riseColor
import com.welvivia.mytoken.library.tool.NumberUtils
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.quote.contract.IntroduceDialog
import com.welvivia.mytoken.rest.v1.dto.PositionDTO
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.model.PrecisionModel
import kotlin.math.abs

/**
 * contractCode and isContract are read only while binding, so a change shows after rows are bound
 * again.
 */
class PositionHoldAdapter(
    context: Context,
    private val dataList: List<PositionDTO>,
    var contractCode: String
) : LoadMoreAdapter(
    context
) {

    /**
     * Holds only one listener, so a later addPositionOperateListener call replaces the earlier
     * one.
     */
    private var mListener: PositionOperateListener? = null

    var isContract = false

    /**
     * Any mode other than "crossed", null included, gets the fixed-margin label.
     */
    private fun getMarginModel(marginMode: String?): String {
        return if (marginMode == "crossed") {
            context.getString(R.string.crossed_position)
        } else {
            context.getString(R.string.fixed_position)
        }
    }

    /**
     * An explicit positionSide decides the side, and only without one does the sign of size
     * decide, so a size of 0 counts as short. It also sets the view's color and background as a
     * side effect.
     */
    private fun getOrderDirection(
        size: Double,
        positionSide: String?,
        view: TextView
    ): String {
        return if (positionSide == "long") {
            view.riseColor()
            view.setBackgroundResource((R.drawable.bg_rise_a10_r4))
            context.getString(R.string.open_long)
        } else if (positionSide == "short") {
            view.fallColor()
            view.setBackgroundResource((R.drawable.bg_fail_a10_r4))
            context.getString(R.string.open_short)
        } else {
            if (size > 0) {
                view.riseColor()
                view.setBackgroundResource((R.drawable.bg_rise_a10_r4))
                context.getString(R.string.open_long)
            } else {
                view.fallColor()
                view.setBackgroundResource((R.drawable.bg_fail_a10_r4))
                context.getString(R.string.open_short)
            }
        }
    }

    private fun showDesc(@StringRes titleRes: Int, @StringRes descRes: Int) {
        IntroduceDialog(context, titleRes, descRes).show()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindDataViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val holder = viewHolder as ItemViewHolder
        val binding = holder.binding
        val positionItem = dataList[position]
        val layoutParams = holder.itemView.layoutParams
        // The height is set on every bind because holders are reused, so a row collapsed for
        // another contract must be given its height back.
        layoutParams.height = filterPositionHeight(positionItem, isContract)
        val tradeUnit = TradeSettingConfigData.tradeUnit
        val contractCode = positionItem.contractCode
        // This is the default conversion price, and it is replaced by the mark price when one is
        // present.
        var price = PrecisionModel.getPrice(contractCode)
        val contractValue = PrecisionModel.getContractValue(contractCode)
        // symbol[1] is the segment after the first '-', for example "BTC-USDT" gives "USDT", so
        // the code needs at least one '-'.
        val symbol = contractCode.split("-")
        binding.tvOrderDirection.text =
            getOrderDirection(positionItem.size, positionItem.positionSide, view = binding.tvOrderDirection)
        binding.tvContractCode.text = ContractTradeTools.getContractFmt(positionItem.contractCode, " ")
        binding.tvMarginModel.text = getMarginModel(positionItem.marginMode)
        binding.tvMarginLeverage.text = positionItem.leverage + "x"
        binding.tvOrderTime.text = ContractTradeTools.fmtDate(positionItem.openTime, "MM/dd HH:mm:ss")
        binding.tvProfit.text = context.getString(R.string.contract_profit, symbol[1])
        binding.tvProfitV.text = NumberUtils.cut(positionItem.unrealisedPnl, 2)
        // A positive PnL is shown in the rise color and a negative one in the fall color, while
        // exactly zero uses the neutral text_strong color.
        positionItem.unrealisedPnl.toDouble().apply {
            when {
                this > 0 -> binding.tvProfitV.riseColor()
                this < 0 -> binding.tvProfitV.fallColor()
                else -> binding.tvProfitV.setTextColor(context.getColor(R.color.text_strong))
            }
        }
        // The percentage is computed here from the PnL, the unsigned size, the open average price
        // and the leverage, while its color below follows unrealisedPnlRatio.
        binding.tvProfitChangeV.text = "${
            ContractTradeTools.calProfitRate(
                contractCode, positionItem.unrealisedPnl.toDouble(),
                abs(positionItem.size), positionItem.openAvgPrice.toDouble(),
                positionItem.leverage.toDouble()
            )
        }%"
        positionItem.unrealisedPnlRatio.apply {
            when {
                this > 0 -> binding.tvProfitChangeV.riseColor()
                this < 0 -> binding.tvProfitChangeV.fallColor()
                else -> binding.tvProfitChangeV.setTextColor(context.getColor(R.color.text_strong))
            }
        }
        binding.tvPositionAmount.text = context.getString(
            R.string.position_amount,
            ContractTradeTools.getTradeUnit(contractCode, tradeUnit)
        )
        // Sheet quantities show 2 decimals and other units show 4.
        val precision = if (tradeUnit == TradeUnitEnum.SHEET.value) {
            2
        } else {
            4
        }
        val pricePrecision = PrecisionModel.getPricePrecision(positionItem.contractCode)
        if (!positionItem.markPrice.isNullOrBlank()) {
            price = positionItem.markPrice.toDouble()
            binding.tvMarkedPriceV.text = NumberUtils.cut(positionItem.markPrice, pricePrecision)
        } else {
            binding.tvMarkedPriceV.text = context.getString(R.string.default_text)
        }
        // size is held in sheets and is converted to the selected unit with contractValue and
        // price, which is the mark price whenever it is set.
        val num = PrecisionModel.convertQuantity(
            positionItem.size,
            contractValue,
            TradeUnitEnum.SHEET,
            TradeUnitEnum.fromValue(tradeUnit),
            price
        )
        // The value is rounded, not cut, so 1.23456 with precision 4 prints "1.2346".
        binding.tvPositionAmountV.text = String.format("%.${precision}f", num)
        binding.tvMargin.text = context.getString(R.string.margin_symbol, symbol[1])
        binding.tvMarginV.text = NumberUtils.cut(positionItem.margin, 2)
        // Only fixed-margin positions offer the change-margin button; a missing mode shows the
        // fixed-margin label (getMarginModel) and the button with it.
        if (positionItem.marginMode == "crossed") {
            binding.ivChangeMargin.visibility = View.GONE
        } else if (positionItem.marginMode == "fixed") {
            binding.ivChangeMargin.visibility = View.VISIBLE
        } else {
            binding.ivChangeMargin.visibility = View.VISIBLE
        }
        binding.tvMarginChangePV.percentageTxt(positionItem.marginRate.toFloat())
        binding.tvLiquidationPriceV.text =
            NumberUtils.cut(positionItem.liquidationPrice, pricePrecision)
        binding.tvAvgPositionPriceV.text = NumberUtils.cut(positionItem.openAvgPrice, pricePrecision)
        // Each click lambda captures the position index as it was at bind time.
        binding.tvClosePositionMarket.setOnClickListener {
            mListener?.closeMarketPosition(position, positionItem)
        }
        binding.tvClosePosition.setOnClickListener {
            mListener?.closePosition(position, positionItem)
        }
        binding.tvStopProfitStopLoss.setOnClickListener {
            mListener?.sLTPPosition(position, positionItem)
        }
        binding.ivChangeMargin.setOnClickListener { mListener?.changeMargin(position, positionItem) }
        binding.tvMargin.setOnClickListener {
            showDesc(R.string.swap_margin, R.string.swap_margin_desc)
        }
        binding.tvLiquidationPrice.setOnClickListener {
            showDesc(R.string.swap_liquidation_price, R.string.swap_liquidation_price_desc)
        }
        binding.layoutChangeContract.setOnClickListener {
            mListener?.changeContractCode(position, positionItem)
        }
    }

    override fun onCreateDataViewHolder(
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_position, parent, false)
        return ItemViewHolder(view)
    }

    // In contract mode, rows of other contracts are collapsed to zero height
    private fun filterPositionHeight(dto: PositionDTO, contract: Boolean): Int {
        // For example, with isContract true and contractCode "BTC-USDT", an "ETH-USDT" row returns
        // 0 and a "BTC-USDT" row wraps its content.
        return if (contract && dto.contractCode != contractCode) {
            0
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPositionBinding.bind(itemView)
    }

    fun addPositionOperateListener(listener: PositionOperateListener) {
        mListener = listener
    }

    override fun getDataCount(): Int {
        return dataList.size
    }

    /**
     * All rows share one layout, so a single view type is enough.
     */
    override fun getDataViewType(position: Int): Int {
        return 0
    }

    /**
     * Each callback receives the adapter index and the bound DTO.
     */
    interface PositionOperateListener {
        fun closePosition(position: Int, bean: PositionDTO)
        fun closeMarketPosition(position: Int, bean: PositionDTO)
        fun sLTPPosition(position: Int, bean: PositionDTO)
        fun changeMargin(position: Int, bean: PositionDTO)
        fun changeContractCode(position: Int, bean: PositionDTO)
    }
}
