/*
 * Turns order-form actions into server calls and reports each outcome as a state on a shared flow.
 * sendAction starts a new coroutine in viewModelScope for each action, so actions run side by side
 * and their states arrive in the order the calls finish. Each action that runs to its end emits
 * one state: Placed, Account or Error.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.base.BaseViewModel
import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.AssetsDTO
import com.welvivia.mytoken.rest.v1.dto.OrderDTO
import com.welvivia.mytoken.rest.v1.dto.PositionDTO
import com.welvivia.mytoken.trade.model.params.ClosePositionParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderLimitParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderMarketParams
import com.welvivia.mytoken.trade.model.params.PlaceTriggerOrderParams
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

sealed class FuturesPlaceOrderAction {
    data class Limit(val params: PlaceOrderLimitParams) : FuturesPlaceOrderAction()
    data class Market(val params: PlaceOrderMarketParams) : FuturesPlaceOrderAction()
    data class Plan(val params: PlaceTriggerOrderParams) : FuturesPlaceOrderAction()
    data class Close(val params: ClosePositionParams) : FuturesPlaceOrderAction()
    /** The account, positions and open orders of the trading account. */
    data class Refresh(val apiServiceId: Long) : FuturesPlaceOrderAction()
}

sealed class FuturesPlaceOrderState {
    /** An order reached the server; close tells a closing order from an opening one. */
    data class Placed(val order: OrderDTO, val close: Boolean) : FuturesPlaceOrderState()
    data class Account(val assets: AssetsDTO, val positions: List<PositionDTO>, val orders: List<OrderDTO>) :
        FuturesPlaceOrderState()
    data class Error(val message: String) : FuturesPlaceOrderState()
}

/** Sends the order form's orders and brings the trading account's state. */
class FuturesPlaceOrderViewModel : BaseViewModel() {
    private val repository = FuturesTradeRepository()
    /**
     * There is no replay, so a state emitted while nothing is collecting is lost. The 16 spare
     * slots let emit return without waiting until that many states pile up for a slow collector.
     */
    private val _viewState = MutableSharedFlow<FuturesPlaceOrderState>(extraBufferCapacity = 16)
    val viewState: SharedFlow<FuturesPlaceOrderState> = _viewState

    fun sendAction(action: FuturesPlaceOrderAction) {
        viewModelScope.launch {
            try {
                when (action) {
                    is FuturesPlaceOrderAction.Limit -> placed(repository.limitOrder(action.params), false)
                    is FuturesPlaceOrderAction.Market -> placed(repository.marketOrder(action.params), false)
                    is FuturesPlaceOrderAction.Plan -> placed(repository.planOrder(action.params), action.params.flag == 1)
                    is FuturesPlaceOrderAction.Close -> placed(repository.closePosition(action.params), true)
                    is FuturesPlaceOrderAction.Refresh -> {
                        // The three requests run one after another. A thrown error in any of them
                        // stops the rest and becomes an Error state.
                        val assets = repository.account(action.apiServiceId)
                        val positions = repository.positions(action.apiServiceId)
                        val orders = repository.orders(action.apiServiceId)
                        // The error message comes from the first envelope with a nonzero code,
                        // checked in the order account, positions, orders. For example, if
                        // positions and orders both fail, the positions message is reported.
                        val failed = listOf(assets, positions, orders).firstOrNull { it.code != 0 }
                        _viewState.emit(
                            if (failed != null) FuturesPlaceOrderState.Error(failed.i18nErrorMsg)
                            else FuturesPlaceOrderState.Account(assets.data, positions.data, orders.data)
                        )
                    }
                }
            } catch (e: Exception) {
                _viewState.emit(FuturesPlaceOrderState.Error(e.message ?: e.toString()))
            }
        }
    }

    /**
     * Code 0 means success; any other code becomes an Error carrying the envelope's i18nErrorMsg.
     */
    private suspend fun placed(result: Result<OrderDTO>, close: Boolean) {
        _viewState.emit(
            if (result.code != 0) FuturesPlaceOrderState.Error(result.i18nErrorMsg)
            else FuturesPlaceOrderState.Placed(result.data, close)
        )
    }
}
