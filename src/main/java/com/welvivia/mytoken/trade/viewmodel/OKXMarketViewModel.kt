/*
 * Fetches a contract's candles on request and publishes the outcome as a state that later
 * collectors also receive. sendAction launches a coroutine in viewModelScope and asks the
 * repository. It emits Candle with the rows when the code is 0, and otherwise Error with the
 * server's translated message. A thrown exception also becomes Error, so each finished request
 * yields one state.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.base.BaseViewModel
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

sealed class OKXMarketAction {
    /** period: "15m", "1H", "4H" or "1D". */
    data class Candles(val contractCode: String, val period: String) : OKXMarketAction()
}

sealed class OKXMarketState {
    /**
     * One inner list per candle, with its fields kept as strings.
     */
    data class Candle(val candles: List<List<String>>) : OKXMarketState()
    data class Error(val message: String) : OKXMarketState()
}

/** The contract's candles from the trading server. */
class OKXMarketViewModel : BaseViewModel() {
    private val repository = FuturesTradeRepository()
    // The last answer is kept for a collector that starts after it came (the K-line bar collects
    // only while its page is resumed, and asks for candles as it is made).
    private val _viewState = MutableSharedFlow<OKXMarketState>(replay = 1, extraBufferCapacity = 8)
    val viewState: SharedFlow<OKXMarketState> = _viewState

    fun sendAction(action: OKXMarketAction) {
        viewModelScope.launch {
            when (action) {
                is OKXMarketAction.Candles -> try {
                    val result = repository.candles(action.contractCode, action.period)
                    _viewState.emit(
                        if (result.code != 0) OKXMarketState.Error(result.i18nErrorMsg)
                        else OKXMarketState.Candle(result.data)
                    )
                } catch (e: Exception) {
                    // Falls back to toString when the exception has no message, so the Error text
                    // is never null.
                    _viewState.emit(OKXMarketState.Error(e.message ?: e.toString()))
                }
            }
        }
    }
}
