package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.OkxWebSocketChannelEnum
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentPerpetualFuturesBinding
import com.welvivia.mytoken.library.ui.viewbinding.FragmentViewBindingProperty
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.model.OrderBookModel
import com.welvivia.mytoken.trade.model.PrecisionModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketAction
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewState
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The trading page of the perpetual futures tab: the live order book of the chosen contract,
 * fed by the market socket.
 */
class PerpetualFuturesFragment : BaseFragment() {
    private val viewBinding by FragmentViewBindingProperty<Fragment, ViewBinding>(PerpetualFuturesBindingLambda1())
    private val binding get() = viewBinding as FragmentPerpetualFuturesBinding

    internal lateinit var webSocketViewModel: WebSocketViewModel
    private var contractCode = TradeSettingConfigData.contractCode
    private var orderBookLimit = 6

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.fragment_perpetual_futures, null)

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        webSocketViewModel = ViewModelProvider(this)[WebSocketViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WebSocketStateSubscription(this@PerpetualFuturesFragment)()
            }
        }
        binding.orderBookLayout.changeUnit(TradeUnitEnum.fromValue(TradeSettingConfigData.tradeUnit), contractCode)
        binding.orderBookLayout.changeOrderBookLimit(orderBookLimit)
        subscribe(contractCode)
        (parentFragment as? PerpetualFuturesWrapFragment)?.setKlineLocation(TradeSettingConfigData.klineLocation)
    }

    /** Follows another contract: its channels replace the old one's. */
    fun changeContractCode(newCode: String) {
        if (newCode == contractCode) return
        val old = contractCode
        contractCode = newCode
        if (view == null) return
        unsubscribe(old)
        binding.orderBookLayout.changeContractCoe(newCode)
        binding.orderBookLayout.changeUnit(TradeUnitEnum.fromValue(TradeSettingConfigData.tradeUnit), newCode)
        subscribe(newCode)
    }

    private fun channels() = listOf(
        OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED, OkxWebSocketChannelEnum.TICKERS,
        OkxWebSocketChannelEnum.MARK_PRICE, OkxWebSocketChannelEnum.FUNDING_RATE
    )

    private fun subscribe(code: String) = channels().forEach {
        webSocketViewModel.sendAction(WebSocketAction.Subscribe(it.value, code, true, PrecisionModel.getPriceGrouped(code)))
    }

    private fun unsubscribe(code: String) = channels().forEach {
        webSocketViewModel.sendAction(WebSocketAction.Unsubscribe(it.value, code, true))
    }

    fun handleWebSocketState(state: WebSocketViewState) {
        when (state) {
            is WebSocketViewState.OrderBookReceived -> {
                val data = JSONObject(state.orderBookData)
                val snapshot = state.action == "snapshot"
                val precision = PrecisionModel.getPricePrecision(contractCode)
                OrderBookModel.update(
                    ContractTradeTools.parseOrderList(data.getJSONArray("asks"), precision),
                    ContractTradeTools.parseOrderList(data.getJSONArray("bids"), precision), snapshot
                )
                binding.orderBookLayout.updateOrderBook(data, state.action, orderBookLimit)
            }
            is WebSocketViewState.TickersReceived ->
                JSONObject(state.tickers).optString("last").toDoubleOrNull()?.let { binding.orderBookLayout.changeTickers(it) }
            is WebSocketViewState.MarkPriceReceived -> binding.orderBookLayout.changeMarkPrice(state.markPrice)
            is WebSocketViewState.FundingRateReceived -> binding.orderBookLayout.changeFundRate(state.data)
            else -> {}
        }
    }

    override fun whenDestroy() {
        unsubscribe(contractCode)
    }
}
