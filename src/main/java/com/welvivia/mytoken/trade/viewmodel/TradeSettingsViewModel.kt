/*
 * Fetches an account's settings on request and emits Settings or Error to whoever is collecting at
 * that moment. load runs in viewModelScope. A nonzero code yields the server's translated message,
 * and a thrown exception yields its message or toString.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.base.BaseViewModel
import com.welvivia.mytoken.rest.v1.dto.TradeLeverageItem
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

sealed class TradeSettingsViewState {
    /** The trading account's position mode and leverages, to apply to the order form. */
    data class Settings(val positionModel: String, val leverages: List<TradeLeverageItem>) : TradeSettingsViewState()
    data class Error(val message: String) : TradeSettingsViewState()
}

/** The trading account's settings as the server keeps them. */
class TradeSettingsViewModel : BaseViewModel() {
    private val repository = FuturesTradeRepository()
    /**
     * There is no replay, so a collector that starts after the answer never sees it, and an emit
     * with no collector is lost. The extra buffer of 4 lets slow collectors fall up to four states
     * behind before emit suspends.
     */
    private val _viewState = MutableSharedFlow<TradeSettingsViewState>(extraBufferCapacity = 4)
    val viewState: SharedFlow<TradeSettingsViewState> = _viewState

    fun load(apiServiceId: Long) {
        viewModelScope.launch {
            try {
                val result = repository.settings(apiServiceId)
                _viewState.emit(
                    if (result.code != 0) TradeSettingsViewState.Error(result.i18nErrorMsg)
                    else TradeSettingsViewState.Settings(result.data.positionModel, result.data.leverages)
                )
            } catch (e: Exception) {
                _viewState.emit(TradeSettingsViewState.Error(e.message ?: e.toString()))
            }
        }
    }
}
