/*
 * Turns each ContractCodeAction into a repository pairs request and publishes the outcome as
 * ContractCodeViewState through viewState. sendAction launches one coroutine in viewModelScope per
 * action. Each fetch first emits Loading, then emits Details or Symbols when the result code is 0,
 * or Error on a non-zero code or a thrown exception. A successful details fetch also keeps its
 * pair in pairs.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContractCodeViewModel : ViewModel() {
    private val repository = FuturesTradeRepository()

    var pairs: TradePairsDTO? = null

    private val _viewState =
        MutableStateFlow<ContractCodeViewState>(ContractCodeViewState.Loading(false))
    val viewState: StateFlow<ContractCodeViewState> = _viewState

    private suspend fun fetchDetails(exchange: String, pairsId: Long, isPeriod: Boolean) {
        _viewState.value = ContractCodeViewState.Loading(isPeriod)
        try {
            // Asks for just this one id, whereas the symbols fetch sends an empty id list instead.
            val result = repository.pairs(exchange, arrayListOf(pairsId))
            if (result.code != 0) {
                _viewState.value = ContractCodeViewState.Error(result.i18nErrorMsg)
                return
            }
            // If data is empty, first() throws NoSuchElementException, which the catch below turns
            // into an Error state.
            pairs = result.data.first()
            _viewState.value = ContractCodeViewState.Details(pairs!!, isPeriod)
        } catch (e: Exception) {
            e.printStackTrace()
            _viewState.value =
                ContractCodeViewState.Error(e.message ?: "Error fetching fetchDetails")
        }
    }

    private suspend fun fetchSymbols(exchange: String) {
        _viewState.value = ContractCodeViewState.Loading(true)
        try {
            val result = repository.pairs(exchange, arrayListOf<Long>())
            if (result.code != 0) {
                _viewState.value = ContractCodeViewState.Error(result.i18nErrorMsg)
                return
            }
            _viewState.value = ContractCodeViewState.Symbols(result.data!!)
        } catch (e: Exception) {
            e.printStackTrace()
            _viewState.value =
                ContractCodeViewState.Error(e.message ?: "Error fetching fetchSymbols")
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Actions are neither queued nor cancelled, so two overlapping requests both write viewState
     * and whichever finishes last is what the view sees.
     */
    fun sendAction(action: ContractCodeAction) {
        viewModelScope.launch {
            when (action) {
                is ContractCodeAction.Details -> fetchDetails(
                    action.exchange,
                    action.contractId,
                    action.isPeriod
                )
                is ContractCodeAction.Symbols -> fetchSymbols(action.exchange)
            }
        }
    }
}
