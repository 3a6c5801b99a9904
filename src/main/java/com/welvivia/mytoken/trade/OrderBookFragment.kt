/*
 * Shows a contract's order book as two lists, asks and bids, fed by a WebSocket view model. In
 * onAfterCreate the adapters are built first; then the view model is obtained, its view state is
 * collected while the view is resumed, and the grouped order book and tickers channels are
 * subscribed for the contract in TradeSettingConfigData. Each order book message is parsed into
 * ask and bid rows and passed to the adapters as a full snapshot or an incremental update.
 * reSubscribeWebSocket moves both subscriptions to another contract, and whenDestroy drops them.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.OkxWebSocketChannelEnum
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentOrderBookBinding
import com.welvivia.mytoken.library.ui.viewbinding.DialogFragmentViewBindingProperty
import com.welvivia.mytoken.library.ui.viewbinding.FragmentViewBindingProperty
import com.welvivia.mytoken.library.ui.viewbinding.ViewBindingProperty
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.trade.adapter.KLineOrderBookAdapter
import com.welvivia.mytoken.trade.model.PrecisionModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketAction
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewState

import kotlinx.coroutines.launch

import org.json.JSONObject

class OrderBookFragment : BaseFragment() {
    companion object {
        /**
         * The code is stored in the arguments under "contractCode", but onAfterCreate reads that
         * key only from the saved-instance bundle.
         */
        fun newInstance(contractCode: String): Fragment {
            val args = Bundle()
            args.putString("contractCode", contractCode)
            val fragment = OrderBookFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Dialog fragments and plain fragments use different binding holders
    @Suppress("UNCHECKED_CAST")
    private val binding: FragmentOrderBookBinding by (
        if ((this as Fragment) is DialogFragment) {
            // Both lambdas bind to requireView(), which throws when the fragment has no view.
            DialogFragmentViewBindingProperty { fragment: Fragment ->
                FragmentOrderBookBinding.bind(fragment.requireView())
            }
        } else {
            FragmentViewBindingProperty { fragment: Fragment ->
                FragmentOrderBookBinding.bind(fragment.requireView())
            }
        } as ViewBindingProperty<OrderBookFragment, FragmentOrderBookBinding>
    )

    // ViewModel for WebSocket
    internal lateinit var webSocketViewModel: WebSocketViewModel
    /**
     * Both adapters are created in initializeAdapter, so handleOrderBook and reSubscribeWebSocket
     * must not run before it.
     */
    private lateinit var bidAdapter: KLineOrderBookAdapter
    private lateinit var askAdapter: KLineOrderBookAdapter

    /**
     * This is the contract whose price precision is used when parsing order book rows. Each
     * subscribeWebSocket call overwrites it, so it holds the contract of the most recent
     * subscription.
     */
    private var contractCode = ""

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View {
        // The layout is inflated without a parent, which the InflateParams suppression covers, so
        // layout params from the XML root are not applied.
        return inflater.inflate(R.layout.fragment_order_book, null)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Falls back to the globally configured contract when the bundle has no entry. The
            // subscriptions started below replace the value anyway.
            contractCode = savedInstanceState.getString("contractCode", TradeSettingConfigData.contractCode)
        }
        initializeView()
        initializeData()
        initializeListener()
        // The adapters must exist before collection starts, because every order book state goes
        // straight into askAdapter and bidAdapter.
        initializeAdapter()
        setupWebSocketSubscriptions() // 启动后台连接与消息订阅
    }

    private fun initializeView() {
        setShowUnit()
    }

    // 初始化Adapter
    private fun initializeAdapter() {
        askAdapter = KLineOrderBookAdapter(KLineOrderBookAdapter.ASK_TYPE)
        bidAdapter = KLineOrderBookAdapter(KLineOrderBookAdapter.BID_TYPE)

        binding.rvAsk.adapter = askAdapter
        binding.rvBid.adapter = bidAdapter

        binding.rvAsk.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBid.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setShowUnit() {
        val unit =
            when (TradeSettingConfigData.tradeUnit) {
                TradeUnitEnum.SHEET.value -> getString(R.string.zhang)
                // SYMBOL takes the part before the first dash, so "BTC-USDT-SWAP" gives "BTC".
                // CURRENCY takes the second part, "USDT". A code without a dash makes index 1
                // throw IndexOutOfBoundsException.
                TradeUnitEnum.SYMBOL.value -> TradeSettingConfigData.contractCode.split("-")[0]
                TradeUnitEnum.CURRENCY.value -> TradeSettingConfigData.contractCode.split("-")[1]
                else -> getString(R.string.zhang)
            }
        binding.tvLeftAmount.text = String.format(getString(R.string.order_book_amount), unit)
        binding.tvRightAmount.text = String.format(getString(R.string.order_book_amount), unit)
    }

    private fun setupWebSocketSubscriptions() {
        // 订阅委抓单信息
        webSocketViewModel = ViewModelProvider(this).get(WebSocketViewModel::class.java)

        // Collection is scoped to the view lifecycle and runs only while RESUMED. It is cancelled
        // on pause and started again on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Subscribe to ViewState updates
                webSocketViewModel.viewState.collect { state ->
                    handleWebSocketState(state)
                }
            }
        }

        // 订阅深度
        subscribeWebSocket(
            OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED,
            TradeSettingConfigData.contractCode,
            true,
            PrecisionModel.getPriceGrouped(TradeSettingConfigData.contractCode),
        )
        // 订阅最新成交价
        subscribeWebSocket(
            OkxWebSocketChannelEnum.TICKERS,
            TradeSettingConfigData.contractCode,
            true,
            PrecisionModel.getPriceGrouped(TradeSettingConfigData.contractCode),
        )
    }

    /**
     * 处理 WebSocket 事件
     */
    internal fun handleWebSocketState(state: WebSocketViewState) {
        // Only order book states are acted on. Tickers go to an empty handler, and events and any
        // other states are ignored.
        when (state) {
            is WebSocketViewState.OrderBookReceived -> handleOrderBook(state)
            is WebSocketViewState.TickersReceived -> handleTickers(state)
            is WebSocketViewState.Event -> {}
            else -> {}
        }
    }

    private fun handleOrderBook(state: WebSocketViewState.OrderBookReceived){
        val pricePrecision = PrecisionModel.getPricePrecision(contractCode)
        // Throws JSONException if the payload is not a JSON object or has no "bids" or "asks"
        // array.
        val orderBookJson = JSONObject(state.orderBookData)
        val action = state.action
        val bids = ContractTradeTools.parseOrderList(orderBookJson.getJSONArray("bids"), pricePrecision)
        val asks = ContractTradeTools.parseOrderList(orderBookJson.getJSONArray("asks"), pricePrecision)
        // Any action other than exactly "snapshot" reaches the adapters as an incremental update.
        val isSnapshot = action == "snapshot"
        askAdapter.updateOrders(asks, isSnapshot)
        bidAdapter.updateOrders(bids, isSnapshot)
    }

    private fun handleTickers(state: WebSocketViewState.TickersReceived){
    }

    private fun subscribeWebSocket(
        channel: OkxWebSocketChannelEnum,
        contractCode: String,
        isPrivate: Boolean,
        priceGrouped: String,
    ) {
        // The code is recorded before the action is sent, so later order book parsing uses this
        // contract's precision. When two calls run back to back, the last one wins.
        this.contractCode = contractCode
        webSocketViewModel.sendAction(
            WebSocketAction.Subscribe(
                channel.value,
                contractCode,
                isPrivate,
                priceGrouped,
            ),
        )
    }

    /**
     * 取消订阅
     */
    private fun unsubscribeWebSocket(channel: OkxWebSocketChannelEnum, contractCode: String) {
        // isPrivate is always true here, matching every subscribe call in this class.
        webSocketViewModel.sendAction(
            WebSocketAction.Unsubscribe(
                channel.value,
                contractCode,
                true,
            ),
        )
    }

    private fun initializeData() {
    }

    private fun initializeListener() {
    }


    /**
     * Both channels for old are dropped before new is subscribed, and only then are the adapters
     * told about the switch. Depth grouping comes from PrecisionModel.getPriceGrouped(new).
     */
    fun reSubscribeWebSocket(old: String, new: String) {
        unsubscribeWebSocket(OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED, old)
        unsubscribeWebSocket(OkxWebSocketChannelEnum.TICKERS, old)
        subscribeWebSocket(
            OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED,
            new,
            true,
            PrecisionModel.getPriceGrouped(new),
        )
        subscribeWebSocket(
            OkxWebSocketChannelEnum.TICKERS,
            new,
            true,
            PrecisionModel.getPriceGrouped(new)
        )
        askAdapter.changeContractCode(new)
        bidAdapter.changeContractCode(new)
    }

    override fun whenDestroy() {
        // Uses the contract from TradeSettingConfigData, not the contractCode field.
        unsubscribeWebSocket(OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED, TradeSettingConfigData.contractCode)
        unsubscribeWebSocket(OkxWebSocketChannelEnum.TICKERS, TradeSettingConfigData.contractCode)
    }
}
