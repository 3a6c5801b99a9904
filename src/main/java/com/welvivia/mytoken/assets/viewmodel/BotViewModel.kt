/*
 * Turns bot actions into view states. sendAction launches a coroutine in viewModelScope, and
 * fetchTotalAssets sets Loading, calls the repository, then publishes TotalAssets or Error on
 * viewState. The state starts as Loading and each fetch overwrites it, so collectors see only the
 * latest outcome.
 */
package com.welvivia.mytoken.assets.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvivia.mytoken.assets.repository.BotRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BotViewModel : ViewModel() {

    private val repository = BotRepository()

    private val _viewState = MutableStateFlow<BotViewState>(BotViewState.Loading)
    val viewState: StateFlow<BotViewState> = _viewState

    fun sendAction(action: BotAction) {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (action) {
                is BotAction.TotalAssets -> {
                    fetchTotalAssets()
                }
            }
        }
    }

    private suspend fun fetchTotalAssets() {
        _viewState.value = BotViewState.Loading
        try {
            val result = repository.totalAssets()
            // A code of 0 counts as success; any other code shows the message from
            // getI18nErrorMsg.
            if (result.code == 0) {
                _viewState.value = BotViewState.TotalAssets(result.data)
            } else {
                _viewState.value = BotViewState.Error(result.getI18nErrorMsg())

            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Thrown exceptions also end in Error; a null message falls back to fixed text.
            _viewState.value = BotViewState.Error(e.message ?: "Error fetching fetchTotalAssets")
        }
    }

}
