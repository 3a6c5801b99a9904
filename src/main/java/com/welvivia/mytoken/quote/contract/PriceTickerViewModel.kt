/*
 * Polls contract last prices for a cached list of contract ids and exposes the result as a
 * StateFlow of loading, price map, error or color-reset states. Callers send TickerAction values
 * to handleAction, which runs each one in its own viewModelScope coroutine. An ids change replaces
 * the cached ids and fetches at once. periodTicker starts a one-second ticker that fetches once
 * per ConfigData refresh period and emits DefaultColor on the following tick. The tick counter and
 * running flag live in the companion object, and onCleared cancels the ticker and resets them.
 */
package com.welvivia.mytoken.quote.contract

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.model.ConfigData
import com.welvivia.mytoken.quote.contract.repository.PriceTickerRepository
import com.welvivia.mytoken.rest.v1.dto.ContractLastPriceDTO
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PriceTickerViewModel : ViewModel() {
    private val repository = PriceTickerRepository()
    private var priceChannel: ReceiveChannel<Unit>? = null

    private val _state = MutableStateFlow<PriceTickerState>(PriceTickerState.Loading)
    val state: StateFlow<PriceTickerState> = _state

    /**
     * Ids used by every fetch; they are replaced only through IdsChangeAction, so fetches before
     * that query an empty list.
     */
    private val cacheIds = arrayListOf<Int>()

    private fun changeIds(ids: List<Int>) {
        cacheIds.clear()
        cacheIds.addAll(ids)
        handleAction(TickerAction.PriceTickerAction)
    }

    private suspend fun fetchPriceTicker(ids: List<Int>) {
        _state.value = PriceTickerState.Loading
        try {
            val result = repository.getContractLastPrice(ids)
            // Only the first data entry is read; if data is empty or contracts is null, the thrown
            // exception lands in the catch below and the state becomes Error.
            val data = result.data[0]
            val contracts = data.contracts
            // Keyed by contract_id, so a duplicate id keeps the last item in the list.
            _state.value = PriceTickerState.PriceState(contracts!!.associateBy { it.contract_id })
        } catch (e: Exception) {
            e.printStackTrace()
            _state.value =
                PriceTickerState.Error(e.message ?: "Error fetching fetchPriceTicker")
        }
    }

    override fun onCleared() {
        super.onCleared()
        priceChannel?.cancel()
        viewModelScope.cancel()
        tickerInterval = false
        count = 1
    }

    fun periodTicker() {
        if (tickerInterval) {
            return
        }
        tickerInterval = true
        viewModelScope.launch {
            // Fires every 1000 ms with no initial delay; the for loop below runs until onCleared
            // cancels this channel.
            priceChannel = ticker(1000, 0)
            val baseTime = ConfigData.getRefreshTime()
            var defaultColorChange = false
            // Every baseTime ticks the prices are refreshed; the tick after that resets the price color.
            for (tick in priceChannel!!) {
                // With baseTime 5, count 5 fetches and sets the flag, and count 6 emits
                // DefaultColor.
                if (defaultColorChange && count % baseTime != 0) {
                    defaultColorChange = false
                    handleAction(TickerAction.DefaultPriceColor)
                }
                if (count % baseTime == 0) {
                    handleAction(TickerAction.PriceTickerAction)
                    defaultColorChange = true
                }
                // Resets the shared counter before the increment below would go past
                // Int.MAX_VALUE.
                if (count >= Int.MAX_VALUE) {
                    count = 1
                }
                count++
            }
        }
    }

    fun handleAction(action: TickerAction) {
        viewModelScope.launch {
            when (action) {
                is TickerAction.PriceTickerAction -> {
                    fetchPriceTicker(cacheIds)
                }
                is TickerAction.PriceChangeTicker24HAction -> {
                    fetchPriceTicker(cacheIds)
                }
                is TickerAction.IdsChangeAction -> {
                    changeIds(action.ids)
                }
                is TickerAction.DefaultPriceColor -> {
                    _state.value = PriceTickerState.DefaultColor
                }
            }
        }
    }

    sealed class PriceTickerState {
        data object Loading : PriceTickerState()
        data class PriceState(var priceState: Map<Int, ContractLastPriceDTO.ContractLastPriceItem>) : PriceTickerState()
        data class Error(var error: String) : PriceTickerState()
        data object DefaultColor : PriceTickerState()
    }

    sealed class TickerAction {
        data object PriceTickerAction : TickerAction()
        data object PriceChangeTicker24HAction : TickerAction()
        data class IdsChangeAction(var ids: List<Int>) : TickerAction()
        data object DefaultPriceColor : TickerAction()
    }

    companion object {
        /**
         * These are shared by every instance: while one instance's ticker runs, later calls return
         * early. onCleared resets them, so the next instance starts its own.
         */
        private var tickerInterval = false
        private var count = 1
    }
}
