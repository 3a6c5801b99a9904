/*
 * Keeps four kinds of shared state in step: the contract followed, the API service id, the last
 * account snapshot, and the form's price and amount text. The handle methods take the web socket,
 * order and settings states, update the views and rerun updateEstimates. The form's listeners
 * rerun it too, so every estimate is computed from scratch out of that state. onAfterCreate must
 * create the view models before starting the subscriptions, and the position adapter before
 * changeApiServiceId, which notifies it. A contract change swaps the socket channels, and an API
 * service change clears the positions before loading the new account.
 */
package com.welvivia.mytoken.trade

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.idlefish.flutterboost.FlutterBoost
import com.welvivia.mytoken.R
import com.welvivia.mytoken.base.enums.OkxWebSocketChannelEnum
import com.welvivia.mytoken.base.enums.OrderDirectionEnum
import com.welvivia.mytoken.base.enums.OrderTypeEnum
import com.welvivia.mytoken.base.enums.PositionModelEnum
import com.welvivia.mytoken.base.enums.TradeUnitEnum
import com.welvivia.mytoken.base.ui.fragment.BaseFragment
import com.welvivia.mytoken.databinding.FragmentPerpetualFuturesBinding
import com.welvivia.mytoken.library.tool.ToastUtils
import com.welvivia.mytoken.library.ui.viewbinding.FragmentViewBindingProperty
import com.welvivia.mytoken.model.TradeSettingConfigData
import com.welvivia.mytoken.rest.v1.dto.AssetsDTO
import com.welvivia.mytoken.rest.v1.dto.PositionDTO
import com.welvivia.mytoken.rest.v1.dto.TradeLeverageItem
import com.welvivia.mytoken.tools.ContractTradeTools
import com.welvivia.mytoken.tools.FlutterRouterManager
import com.welvivia.mytoken.trade.adapter.PositionHoldAdapter
import com.welvivia.mytoken.trade.model.OrderBookModel
import com.welvivia.mytoken.trade.model.PrecisionModel
import com.welvivia.mytoken.trade.model.params.ClosePositionParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderLimitParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderMarketParams
import com.welvivia.mytoken.trade.model.params.PlaceTriggerOrderParams
import com.welvivia.mytoken.trade.viewmodel.FuturesPlaceOrderAction
import com.welvivia.mytoken.trade.viewmodel.FuturesPlaceOrderState
import com.welvivia.mytoken.trade.viewmodel.FuturesPlaceOrderViewModel
import com.welvivia.mytoken.trade.viewmodel.OrdersCountViewModel
import com.welvivia.mytoken.trade.viewmodel.TradeSettingsViewModel
import com.welvivia.mytoken.trade.viewmodel.TradeSettingsViewState
import com.welvivia.mytoken.trade.viewmodel.WebSocketAction
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewModel
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

/**
 * The trading page of the perpetual futures tab: the order form beside the live order book of the
 * chosen contract, and the trading account's positions below. Orders go to the server through
 * the place-order view model; the account is brought again every 2 s while the page shows.
 */
class PerpetualFuturesFragment : BaseFragment() {
    private val viewBinding by FragmentViewBindingProperty<Fragment, ViewBinding>(PerpetualFuturesViewBinder())
    private val binding get() = viewBinding as FragmentPerpetualFuturesBinding

    internal lateinit var webSocketViewModel: WebSocketViewModel
    internal lateinit var mFuturesPlaceOrderViewModel: FuturesPlaceOrderViewModel
    internal lateinit var mSettingViewModel: TradeSettingsViewModel
    private lateinit var mOrdersCountViewModel: OrdersCountViewModel
    private lateinit var positionAdapter: PositionHoldAdapter
    /**
     * Filled in place and never replaced, so the list handed to the adapter is the one that
     * changes.
     */
    private val positions = ArrayList<PositionDTO>()
    /**
     * Starts from the stored contract and changes only through changeContractCode.
     */
    private var contractCode = TradeSettingConfigData.contractCode
    /**
     * 0 stands for no account; the refresh loop and changeApiServiceId skip it.
     */
    private var apiServiceId = 0L
    /**
     * Book depth in levels, changed by the form's count listener.
     */
    private var orderBookLimit = 12
    /**
     * Null until the first Account state, and read as nothing free until then.
     */
    private var assets: AssetsDTO? = null
    /**
     * Null for a market order, or when the typed price is not a number.
     */
    private var formPrice: Double? = null
    /**
     * Raw amount text, which may end with "%".
     */
    private var amountText = ""
    /**
     * Set in onResume and cancelled in onPause.
     */
    private var refreshJob: Job? = null

    /**
     * Inflated without a parent, which is what the lint suppression covers; the root's layout
     * parameters from XML are therefore not applied.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.fragment_perpetual_futures, null)

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        // These three belong to this fragment, so each instance gets its own.
        webSocketViewModel = ViewModelProvider(this)[WebSocketViewModel::class.java]
        mFuturesPlaceOrderViewModel = ViewModelProvider(this)[FuturesPlaceOrderViewModel::class.java]
        mSettingViewModel = ViewModelProvider(this)[TradeSettingsViewModel::class.java]
        // Taken from the activity, so the counts and the API service id are shared with whatever
        // else in that activity asks for this view model.
        mOrdersCountViewModel = ViewModelProvider(requireActivity())[OrdersCountViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // This collection stops when the view drops below STARTED and starts again on return.
            // The two collectors below run for the whole view lifetime.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FuturesPlaceOrderSubscription(this@PerpetualFuturesFragment)()
            }
        }
        // The settings and the market channels are asked for below, before the page may have
        // started: their answers are collected from now on (the collectors start at once, not on a
        // later turn of the main loop) so that none is lost; the funding rate is pushed once on
        // subscribing, then only now and then.
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { TradeSettingsSubscription(this@PerpetualFuturesFragment)() }
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { WebSocketStateSubscription(this@PerpetualFuturesFragment)() }
        // The order book gets its unit and depth before subscribe asks for data.
        binding.orderBookLayout.changeUnit(TradeUnitEnum.fromValue(TradeSettingConfigData.tradeUnit), contractCode)
        binding.orderBookLayout.changeOrderBookLimit(orderBookLimit)
        // A tapped book price goes to the trade form.
        binding.orderBookLayout.addOnPriceClickListener { binding.tradeComponent.onOrderBookClickPrice(it) }
        subscribe(contractCode)
        (parentFragment as? PerpetualFuturesWrapFragment)?.setKlineLocation(TradeSettingConfigData.klineLocation)
        initTradeComponent()
        // The adapter must exist before changeApiServiceId below, which notifies it.
        positionAdapter = PositionHoldAdapter(requireContext(), positions, contractCode)
        positionAdapter.addPositionOperateListener(positionListener)
        binding.rvPositions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPositions.adapter = positionAdapter
        binding.tvTradeRewards.setOnClickListener { RewardActivity.start(requireContext()) }
        // The pair comes from setCounts in the Account branch: first the open orders, then the
        // positions, so 3 orders and 2 positions fill the text with 3 and 2.
        mOrdersCountViewModel.counts.observe(viewLifecycleOwner) {
            binding.tvOrdersCount.text = getString(R.string.orders_count, it.first, it.second)
        }
        mOrdersCountViewModel.apiServiceId.observe(viewLifecycleOwner, PerpetualFuturesFragmentObserver {
            // A null value becomes 0, meaning no account.
            changeApiServiceId(this as Long? ?: 0L)
        })
        // Applies the stored id. changeApiServiceId ignores a repeat, so a later equal value from
        // the observer does nothing, and a stored 0 loads nothing.
        changeApiServiceId(TradeSettingConfigData.apiServiceId)
    }

    private fun initTradeComponent() = with(binding.tradeComponent) {
        // Each form order becomes one action, and its result comes back as a
        // FuturesPlaceOrderState.
        addPlaceOrderListener(object : TradeComponent.PlaceOrderListener {
            override fun limitOrder(tempLimitOrder: PlaceOrderLimitParams, tradeAmount: String) =
                mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Limit(tempLimitOrder))

            override fun marketOrder(tempMarketOrder: PlaceOrderMarketParams, tradeAmount: String) =
                mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Market(tempMarketOrder))

            override fun plan(tempPlanOrder: PlaceTriggerOrderParams, tradeAmount: String) =
                mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Plan(tempPlanOrder))
        })
        addClosePositionListener(object : TradeComponent.ClosePositionListener {
            override fun closePosition(params: ClosePositionParams) =
                mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Close(params))
        })
        addInPriceChangeListener {
            // Text that is not a number gives null, and the estimates fall back to the best ask.
            formPrice = it.toDoubleOrNull()
            updateEstimates()
        }
        addInAmountChangeListener {
            amountText = it
            updateEstimates()
        }
        addOrderTypeChangeListener { type, _ ->
            if (type == OrderTypeEnum.market) formPrice = null
            updateEstimates()
        }
        addChangeUnitListener {
            // Stored first, because updateEstimates reads the unit from TradeSettingConfigData.
            TradeSettingConfigData.tradeUnit = it
            binding.orderBookLayout.changeUnit(TradeUnitEnum.fromValue(it), contractCode)
            positionAdapter.notifyDataSetChanged()
            updateEstimates()
        }
        addOnOrderBookCountChangeListener { count, absolute ->
            orderBookLimit = if (absolute) count else orderBookLimit + count
            binding.orderBookLayout.changeOrderBookLimit(orderBookLimit)
        }
    }

    /**
     * A property, so it exists from construction, before onAfterCreate hands it to the adapter.
     */
    private val positionListener = object : PositionHoldAdapter.PositionOperateListener {
        override fun closeMarketPosition(position: Int, bean: PositionDTO) {
            // A side of "long" wins. A position without a side is long when its size is positive,
            // so size -3 with no side closes 3 with buyShort.
            val long = bean.positionSide == "long" || (bean.positionSide == null && bean.size > 0)
            // A missing margin mode falls back to the stored one, and the size is sent without its
            // sign.
            mFuturesPlaceOrderViewModel.sendAction(
                FuturesPlaceOrderAction.Close(
                    ClosePositionParams(
                        ContractTradeTools.getToken(), apiServiceId, bean.marginMode ?: TradeSettingConfigData.marginModel,
                        bean.contractCode, abs(bean.size), OrderTypeEnum.market.value, bean.leverage.toDouble(), -1.0,
                        if (long) OrderDirectionEnum.sellLong.value else OrderDirectionEnum.buyShort.value
                    )
                )
            )
        }

        // Request codes 7 to 9 have no branch in onActivityResult, so a map they return only
        // reruns updateEstimates.
        override fun closePosition(position: Int, bean: PositionDTO) =
            flutterPage(FlutterRouterManager.CLOSE_POSITION_PAGE, 7, bean)

        override fun sLTPPosition(position: Int, bean: PositionDTO) =
            flutterPage(FlutterRouterManager.TP_SL_ORDER_PAGE, 8, bean)

        override fun changeMargin(position: Int, bean: PositionDTO) =
            flutterPage(FlutterRouterManager.Change_Margin_Page, 9, bean)

        // The parent switches the contract along with its id; without that parent, nothing
        // happens.
        override fun changeContractCode(position: Int, bean: PositionDTO) {
            (parentFragment as? PerpetualFuturesWrapFragment)
                ?.changeContractCode(bean.contractCode, PrecisionModel.getContractId(bean.contractCode))
        }
    }

    /**
     * Side and margin mode may be null in the map when the position lacks them.
     */
    private fun flutterPage(route: String, requestCode: Int, bean: PositionDTO) {
        FlutterRouterManager.router(
            requireActivity(), route, requestCode, mapOf(
                "api_service_id" to apiServiceId, "contract_code" to bean.contractCode, "size" to bean.size,
                "position_side" to bean.positionSide, "margin_mode" to bean.marginMode
            )
        )
    }

    /**
     * The answers of the order form's Flutter pages, by the request codes TradeComponent opens them
     * with; after the wrapping page's settings and account pages, the settings are read again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These two codes return before the result data is read, so the form never sees their
        // answers; without an account, nothing reloads.
        if (requestCode == 122132132 || requestCode == 123213124) {
            if (apiServiceId != 0L) mSettingViewModel.load(apiServiceId)
            return
        }
        // A result without a map under the FlutterBoost key ends here, with no estimate update.
        val answer = data?.getSerializableExtra(FlutterBoost.ACTIVITY_RESULT_KEY) as? Map<*, *> ?: return
        // A missing key gives the text "null", which any later number parsing rejects.
        fun value(key: String) = answer[key].toString()
        try {
            with(binding.tradeComponent) {
                when (requestCode) {
                    0 -> changeMarginModel(value("margin_model"))
                    // Leverage pages 1 to 3 answer alike; the item goes to the form under its own
                    // margin mode.
                    1, 2, 3 -> TradeLeverageItem(value("contract_code"), value("margin_model"), value("position_side"), value("initial_leverage").toDouble()).let {
                        changeLeverage(it.marginMode, it)
                    }
                    4 -> changeTriggerPriceType(value("trigger_price_type"))
                    5 -> changeOrderType(value("order_type"))
                    6 -> changePlanPriceType(OrderTypeEnum.valueOf(value("order_type")))
                    // The unit page answers with the unit's number in "current".
                    1221321312 -> changeUnit(value("current").toInt())
                }
            }
        } catch (e: IllegalArgumentException) {
            ToastUtils.makeToast(e.toString())
        }
        updateEstimates()
    }

    override fun onResume() {
        super.onResume()
        // The form takes the stored unit again on each resume, so a unit stored while the page was
        // away shows.
        binding.tradeComponent.changeUnit(TradeSettingConfigData.tradeUnit)
        // Refreshes at once, then every 2 s. With no account the loop only waits, so an id set
        // later is picked up within 2 s.
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                if (apiServiceId != 0L) mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Refresh(apiServiceId))
                delay(2000)
            }
        }
    }

    override fun onPause() {
        // Without this cancel, each resume would start one more loop beside the old one.
        refreshJob?.cancel()
        super.onPause()
    }

    /** Trades with another account (API key); 0 = none. */
    fun changeApiServiceId(id: Long) {
        // Equal ids return early; the first non-zero id always passes, because the field starts at
        // 0.
        if (id == apiServiceId) return
        apiServiceId = id
        binding.tradeComponent.changeApiServerId(id)
        // The old positions go at once, so none of the previous account's positions show while the
        // new one loads.
        positions.clear()
        positionAdapter.notifyDataSetChanged()
        // With 0, the form keeps an empty list and nothing is loaded; the 2 s loop skips it as
        // well.
        if (id != 0L) {
            mSettingViewModel.load(id)
            mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Refresh(id))
        }
    }

    /** Follows another contract: its channels replace the old one's. */
    fun changeContractCode(newCode: String) {
        if (newCode == contractCode) return
        val old = contractCode
        // The code is kept even without a view, so onAfterCreate later subscribes the new contract
        // rather than the old one.
        contractCode = newCode
        if (view == null) return
        unsubscribe(old)
        binding.orderBookLayout.changeContractCode(newCode)
        binding.orderBookLayout.changeUnit(TradeUnitEnum.fromValue(TradeSettingConfigData.tradeUnit), newCode)
        positionAdapter.contractCode = newCode
        subscribe(newCode)
    }

    private fun channels() = listOf(
        OkxWebSocketChannelEnum.ORDER_BOOK_GROUPED, OkxWebSocketChannelEnum.TICKERS,
        OkxWebSocketChannelEnum.MARK_PRICE, OkxWebSocketChannelEnum.FUNDING_RATE
    )

    private fun subscribe(code: String) = channels().forEach {
        // Each channel is asked for with the contract's price grouping from PrecisionModel.
        webSocketViewModel.sendAction(WebSocketAction.Subscribe(it.value, code, true, PrecisionModel.getPriceGrouped(code)))
    }

    private fun unsubscribe(code: String) = channels().forEach {
        webSocketViewModel.sendAction(WebSocketAction.Unsubscribe(it.value, code, true))
    }

    fun handleWebSocketState(state: WebSocketViewState) {
        when (state) {
            is WebSocketViewState.OrderBookReceived -> {
                val data = JSONObject(state.orderBookData)
                // A snapshot is passed on as a flag to OrderBookModel; the layout reads the action
                // text itself.
                val snapshot = state.action == "snapshot"
                // The rows are rounded to the contract's price precision, which is read once per
                // message.
                val precision = PrecisionModel.getPricePrecision(contractCode)
                OrderBookModel.update(
                    ContractTradeTools.parseOrderList(data.getJSONArray("asks"), precision),
                    ContractTradeTools.parseOrderList(data.getJSONArray("bids"), precision), snapshot
                )
                binding.orderBookLayout.updateOrderBook(data, state.action, orderBookLimit)
                // Only a snapshot reruns the estimates, which use the best ask when the form has
                // no price.
                if (snapshot) updateEstimates()
            }
            is WebSocketViewState.TickersReceived ->
                JSONObject(state.tickers).optString("last").toDoubleOrNull()?.let { binding.orderBookLayout.changeTickers(it) }
            is WebSocketViewState.MarkPriceReceived -> binding.orderBookLayout.changeMarkPrice(state.markPrice)
            is WebSocketViewState.FundingRateReceived -> binding.orderBookLayout.changeFundRate(state.data)
            else -> {}
        }
    }

    fun handleFuturesPlaceOrderState(state: FuturesPlaceOrderState) {
        when (state) {
            is FuturesPlaceOrderState.Placed -> {
                ToastUtils.makeToast(R.string.order_placed)
                // Closing orders leave the form's inputs as they are.
                if (!state.close) {
                    // A limit order clears the limit inputs; every other order type clears the
                    // market inputs.
                    if (state.order.orderType == OrderTypeEnum.limit.value) binding.tradeComponent.cleanLimitOrderInput()
                    else binding.tradeComponent.cleanMarketOrderInput()
                }
                // The account is asked for at once instead of at the next 2 s tick.
                mFuturesPlaceOrderViewModel.sendAction(FuturesPlaceOrderAction.Refresh(apiServiceId))
            }
            is FuturesPlaceOrderState.Account -> {
                assets = state.assets
                binding.tradeComponent.changeAssert(state.assets, state.assets.currency)
                // The shared list is refilled in place, never replaced.
                positions.clear()
                positions.addAll(state.positions)
                positionAdapter.notifyDataSetChanged()
                // The counts feed the activity-wide view model that onAfterCreate observes.
                mOrdersCountViewModel.setCounts(state.orders.size, state.positions.size)
                updateEstimates()
            }
            is FuturesPlaceOrderState.Error -> ToastUtils.makeToast(state.message)
        }
    }

    fun handleSettingStatus(state: TradeSettingsViewState) {
        when (state) {
            is TradeSettingsViewState.Settings -> {
                binding.tradeComponent.changePositionMode(state.positionModel)
                // Leverages of other contracts are skipped; the rest apply under the stored margin
                // mode, not their own.
                state.leverages.filter { it.contractCode == contractCode }
                    .forEach { binding.tradeComponent.changeLeverage(TradeSettingConfigData.marginModel, it) }
                updateEstimates()
            }
            is TradeSettingsViewState.Error -> ToastUtils.makeToast(state.message)
        }
    }

    /**
     * Looks up the stored leverage for this contract, margin mode and side; if none is stored, or
     * it is 0, the result is 10.
     */
    private fun leverage(side: String): Double =
        TradeSettingConfigData.getLeverage(contractCode, TradeSettingConfigData.marginModel, side).takeIf { it > 0 } ?: 10.0

    /**
     * What the form shows from the account: the most that can be opened each way, the margin the
     * entered amount needs, and the position each way with what of it can be closed.
     */
    private fun updateEstimates() {
        val unit = TradeSettingConfigData.tradeUnit
        val unitName = PrecisionModel.displayPriceByUnit(contractCode, unit)
        // "BTC-USDT-SWAP" gives "USDT"; a code without a dash gives an empty quote.
        val quote = contractCode.split("-").getOrElse(1) { "" }
        // The typed price, else the best ask, else the price PrecisionModel holds.
        val price = formPrice ?: OrderBookModel.askOne.toDoubleOrNull() ?: PrecisionModel.getPrice(contractCode)
        val net = TradeSettingConfigData.positionModel == PositionModelEnum.NET_MODEL.value
        // Only hedge mode with fixed margin keeps a separate short leverage. Other hedge setups
        // use the long leverage for shorts, and net mode uses "net" for both.
        val fixedHedge = !net && TradeSettingConfigData.marginModel == "fixed"
        val longLeverage = leverage(if (net) "net" else "long")
        val shortLeverage = leverage(if (net) "net" else if (fixedHedge) "short" else "long")
        // No account yet, or unparsable text, means nothing is free.
        val free = assets?.available?.toDoubleOrNull() ?: 0.0
        val unitEnum = TradeUnitEnum.fromValue(unit)
        val contractValue = BigDecimal.valueOf(PrecisionModel.getContractValue(contractCode))
        // Sheets in the chosen unit, multiplied in decimal so that the amount shows no float noise.
        // An unknown contract or price gives -1, which shows the placeholder.
        fun inUnit(sheets: BigDecimal, px: Double) = if (contractValue.signum() <= 0 || px <= 0) -1.0 else when (unitEnum) {
            // 5 sheets at contract value 0.01 and price 30000 show as 5 sheets, 0.05 coins or 1500
            // in the quote currency.
            TradeUnitEnum.SHEET -> sheets
            TradeUnitEnum.SYMBOL -> sheets * contractValue
            TradeUnitEnum.CURRENCY -> sheets * contractValue * BigDecimal.valueOf(px)
        }.toDouble()
        // The second value of calculateCrossPosition is read as sheets and shown in the chosen
        // unit.
        fun max(leverage: Double) =
            inUnit(BigDecimal.valueOf(PrecisionModel.calculateCrossPosition(contractCode, unitEnum, price, free, leverage, 0.0).second), price)
        val maxLong = max(longLeverage)
        val maxShort = max(shortLeverage)
        with(binding.tradeComponent) {
            changeAvailableSize(Pair(maxLong, maxShort))
            changeOpenLongQuantity(Pair(maxLong, unitName))
            changeOpenShortQuantity(Pair(maxShort, unitName))
            // "25%" is a share of each side's maximum, so with a long maximum of 8 it means 2; a
            // plain number counts the same on both sides.
            val percent = amountText.takeIf { it.endsWith("%") }?.dropLast(1)?.toDoubleOrNull()
            val longQty = if (percent != null) maxLong * percent / 100 else amountText.toDoubleOrNull()
            // Text that is neither gives null, which cost turns into -1.
            val shortQty = if (percent != null) maxShort * percent / 100 else amountText.toDoubleOrNull()
            // The cost in the quote currency, to its 2 decimals as the balance and margins show it.
            fun cost(qty: Double?, leverage: Double) = qty?.let {
                // The first value of calculateCrossMargin is the figure shown.
                BigDecimal(PrecisionModel.calculateCrossMargin(contractCode, it, price, leverage, unitEnum).first).setScale(2, RoundingMode.HALF_UP).toDouble()
            } ?: -1.0
            changeRequiredLongMargin(Pair(cost(longQty, longLeverage), quote))
            changeRequiredShortMargin(Pair(cost(shortQty, shortLeverage), quote))
            // Only positions of the followed contract count.
            val mine = positions.filter { it.contractCode == contractCode }
            fun held(long: Boolean): Pair<Double, String> {
                // A position without a side counts as long when its size is positive; sizes are
                // added without their signs, in BigDecimal.
                val sheets = mine.filter { (it.positionSide ?: if (it.size > 0) "long" else "short") == if (long) "long" else "short" }
                    .sumOf { BigDecimal.valueOf(abs(it.size)) }
                // Both sides use the first position's mark price, or the order price when there is
                // none.
                val mark = mine.firstOrNull()?.markPrice?.toDoubleOrNull() ?: price
                return Pair(inUnit(sheets, mark), unitName)
            }
            changeHoldLongPosition(held(true))
            changeAvailableLongPosition(held(true))
            changeHoldShortPosition(held(false))
            changeAvailableShortPosition(held(false))
        }
    }

    override fun whenDestroy() {
        // Drops the channels of the contract followed at the end.
        unsubscribe(contractCode)
    }
}
