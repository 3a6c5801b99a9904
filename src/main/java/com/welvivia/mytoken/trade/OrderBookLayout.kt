/*
 * Shows an order book as two lists, asks and bids, with the last traded price, the mark price and
 * a funding-rate countdown. The host feeds it data through the change and update methods: order
 * lists and the display unit go to both adapters, and ticker prices are compared with the previous
 * one to set a rise or fall colour. Item clicks and clicks on the traded price both go to one
 * listener that the host sets. The funding JSON is kept so that the countdown can be rebuilt each
 * time the view is attached.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.LayoutTradeLocationEnum
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.databinding.LayoutOrderBookBinding
import com.welvivia.mytoken.extension.fallColor
import com.welvivia.mytoken.extension.riseColor
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.adapter.OrderBookAdapter
import com.welvivia.mytoken.trade.model.PrecisionModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class OrderBookLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defaultAttr: Int = 0
) :
    ConstraintLayout(context, attr, defaultAttr) {

    private lateinit var binding: LayoutOrderBookBinding
    /**
     * Holds the previous ticker price as plain text, not the value passed to changeMarkPrice; the
     * starting "--" means the first tick gets no colour.
     */
    private var markPrice = "--"
    private var askAdapter: OrderBookAdapter = OrderBookAdapter(true)
    private var bidAdapter: OrderBookAdapter = OrderBookAdapter()
    private var onPriceClick: ((value: String) -> Unit)? = null
    private var fundTimer: CountDownTimer? = null
    private var fundRateData: String? = null

    init {
        // Inflating with attachToParent true puts the layout inside this view, and binding must be
        // set before initializeView uses it.
        binding = LayoutOrderBookBinding.inflate(LayoutInflater.from(context), this, true)
        initializeView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        binding.rvOrderBookAsk.layoutManager = LinearLayoutManager(context)
        binding.rvOrderBookBid.layoutManager = LinearLayoutManager(context)
        // The lambdas read onPriceClick when a click happens, so a listener added after
        // construction still receives item clicks.
        askAdapter.onClickItem = {
            onPriceClick?.invoke(it)
        }
        bidAdapter.onClickItem = {
            onPriceClick?.invoke(it)
        }
        binding.rvOrderBookAsk.adapter = askAdapter
        binding.rvOrderBookBid.adapter = bidAdapter
    }

    private fun initializeView() {
        initAdapter()
        initListener()
    }

    fun changeContractCode(contractCode: String) {
        askAdapter.contractCode = contractCode
        bidAdapter.contractCode = contractCode
    }

    fun changeFundRate(tradeData: String) {
        fundRateData = tradeData
        // The JSON is stored first so that onAttachedToWindow can run this again; a fundingTime in
        // the past makes timeMillis zero or negative, and CountDownTimer then finishes at once
        // without any tick.
        val jsonObject = JSONObject(tradeData)
        val rate = jsonObject.optString("fundingRate")
        val rateValue = rate.toDoubleOrNull() ?: 0.0
        // The percent pattern multiplies by 100, so a rate of "0.0001" shows as "0.010%"; a
        // missing or unparsable rate shows as "0.000%".
        val fundRate = DecimalFormat("0.000%").format(rateValue)
        val fundTime = jsonObject.optLong("fundingTime")
        val timeMillis = fundTime - System.currentTimeMillis()
        val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // Formatting a millisecond duration as a UTC time of day turns 3,725,000 ms into
        // "01:02:05"; hours wrap after 24.
        format.timeZone = TimeZone.getTimeZone("UTC")
        // Counts down to the next funding time, showing the rate and the remaining time; a new
        // rate replaces the running countdown, which stops while the view is detached.
        fundTimer?.cancel()
        fundTimer = object : CountDownTimer(timeMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                this@OrderBookLayout.binding.tvLobRateTime.text =
                    fundRate + "/" + format.format(millisUntilFinished)
            }

            override fun onFinish() {
            }
        }.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calling this again works out the remaining time from the current clock, so reattaching
        // does not show a stale countdown.
        fundRateData?.let { changeFundRate(it) }
    }

    override fun onDetachedFromWindow() {
        fundTimer?.cancel()
        super.onDetachedFromWindow()
    }

    fun changeFundRateTimeLocation(location: Int) {
        val cs = ConstraintSet()
        cs.clone(binding.root)
        // Each label is detached from the side it is not pinned to; keeping both sides would
        // centre it between them.
        if (location == LayoutTradeLocationEnum.RIGHT.value) {
            cs.clear(R.id.tv_lob_fund_rate_hint, ConstraintSet.START)
            cs.connect(
                R.id.tv_lob_fund_rate_hint,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            cs.clear(R.id.tv_lob_rate_time, ConstraintSet.START)
            cs.connect(
                R.id.tv_lob_rate_time,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            // In both branches the time text sits below R.id.line.
            cs.connect(R.id.tv_lob_rate_time, ConstraintSet.TOP, R.id.line, ConstraintSet.BOTTOM)
        } else {
            cs.clear(R.id.tv_lob_fund_rate_hint, ConstraintSet.END)
            cs.connect(
                R.id.tv_lob_fund_rate_hint,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            cs.clear(R.id.tv_lob_rate_time, ConstraintSet.END)
            cs.connect(
                R.id.tv_lob_rate_time,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            cs.connect(R.id.tv_lob_rate_time, ConstraintSet.TOP, R.id.line, ConstraintSet.BOTTOM)
        }
        cs.applyTo(binding.root)
    }

    fun changeMarkPrice(markPrice: String) {
        binding.itemPriceLayout.tvOrderMarkPrice.text = markPrice
        askAdapter.price = markPrice.toDouble()
        bidAdapter.price = markPrice.toDouble()
    }

    fun changeOrderBookLimit(limit: Int) {
        askAdapter.changeLimit(limit)
        bidAdapter.changeLimit(limit)
    }

    fun changeTickers(price: Double) {
        // Going through BigDecimal avoids scientific notation: 1.0E-5 shows as "0.000010".
        binding.itemPriceLayout.tvOrderBookDealPrice.text = price.toString().toBigDecimal().toPlainString()
        if (!markPrice.contains("-")) {
            // A price equal to the previous one counts as a rise.
            if (markPrice.toDouble() > price) {
                binding.itemPriceLayout.tvOrderBookDealPrice.fallColor()
            } else if (markPrice.toDouble() <= price) {
                binding.itemPriceLayout.tvOrderBookDealPrice.riseColor()
            }
        }
        markPrice = price.toString().toBigDecimal().toPlainString()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun changeUnit(unit: TradeUnitEnum, contractCode: String) {
        // For "BTC-USDT", SYMBOL shows "(BTC)" and CURRENCY shows "(USDT)".
        val list = contractCode.split("-")
        if (list.isEmpty()) {
            return
        }
        when (unit) {
            TradeUnitEnum.SHEET -> binding.tvLobAmountUnit.text =
                "(" + context.getString(R.string.zhang) + ")"
            TradeUnitEnum.SYMBOL -> binding.tvLobAmountUnit.text =
                "(" + list[0] + ")"
            TradeUnitEnum.CURRENCY -> binding.tvLobAmountUnit.text =
                "(" + list[1] + ")"
            else -> {}
        }
        askAdapter.unit = unit
        askAdapter.contractCode = contractCode
        // A unit change can affect every row, so both lists are fully rebound.
        askAdapter.notifyDataSetChanged()
        bidAdapter.unit = unit
        bidAdapter.contractCode = contractCode
        bidAdapter.notifyDataSetChanged()
    }

    fun refresh() {
        askAdapter.refresh()
        bidAdapter.refresh()
    }

    fun updateOrderBook(data: JSONObject, action: String, limit: Int) {
        val contractCode = TradeSettingConfigData.contractCode
        // Price precision comes from the contract code in TradeSettingConfigData, not from the
        // code given to the adapters; getJSONArray throws if "asks" or "bids" is missing.
        val precision = PrecisionModel.getPricePrecision(contractCode)
        val askList = ContractTradeTools.parseOrderList(data.getJSONArray("asks"), precision)
        val bidList = ContractTradeTools.parseOrderList(data.getJSONArray("bids"), precision)
        // Any action other than "snapshot" is passed to the adapters as not a snapshot.
        val isSnapshot = action == "snapshot"
        askAdapter.updateOrders(askList, isSnapshot, limit)
        bidAdapter.updateOrders(bidList, isSnapshot, limit)
    }

    private fun initListener() {
        binding.itemPriceLayout.tvOrderBookDealPrice.setOnClickListener {
            // Sends the last ticker price text, which is "--" until the first ticker arrives.
            onPriceClick?.invoke(markPrice)
        }
    }

    /**
     * Only one listener is kept; each call replaces the one before.
     */
    fun addOnPriceClickListener(listener: ((value: String) -> Unit)) {
        onPriceClick = listener
    }

}
