/*
 * Drives a wallet screen's state. Callers pass an action to sendAction, which launches a coroutine
 * in viewModelScope and routes it to one fetch method. Each fetch first publishes Loading, then
 * calls the repository, then replaces the state with a success or Error value. Both fetches write
 * the same state flow, so whichever finishes last decides what observers see.
 */
package com.welvivia.mytoken.assets.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.welvivia.mytoken.assets.repository.UserWalletRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UserWalletViewModel : ViewModel() {

    private val repository = UserWalletRepository()

    /**
     * Starts as Loading so collectors have a value before any action is sent.
     */
    private val _viewState = MutableStateFlow<UserWalletViewState>(UserWalletViewState.Loading)
    val viewState: StateFlow<UserWalletViewState> = _viewState

    private suspend fun fetchAssets() {
        _viewState.value = UserWalletViewState.Loading
        try {
            val response = repository.asset()
            Log.i("zzzzzzzz", "fetchAssets: ${Gson().toJson(response)}")
            // A response code of 0 counts as success; any other code shows the response's
            // i18nErrorMsg.
            if (response.code == 0) {
                 _viewState.value = UserWalletViewState.Asset(response.data)
            } else {
                 _viewState.value = UserWalletViewState.Error(response.i18nErrorMsg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions become an Error state instead of escaping the coroutine, and a null
            // message falls back to fixed text.
            _viewState.value =
                UserWalletViewState.Error(e.message ?: "Error fetching fetchAssets")
        }
    }

    private suspend fun fetchWithdrawList(params: Map<String, String>) {
        _viewState.value = UserWalletViewState.Loading
        try {
            val response = repository.withdrawList(params)
            Log.i("zzzzzzzz", "fetchWithdrawList: ${Gson().toJson(response)}")
            if (response.code == 0) {
                _viewState.value = UserWalletViewState.WithDrawList(response.data)
            } else {
                _viewState.value = UserWalletViewState.Error(response.i18nErrorMsg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            _viewState.value =
                UserWalletViewState.Error(e.message ?: "Error fetching fetchWithdrawList")
        }
    }

    fun sendAction(action: UserWalletAction) {
        // Each call starts a new coroutine and earlier ones are not cancelled, so rapid calls can
        // interleave their Loading and result states.
        viewModelScope.launch {
            when (action) {
                is UserWalletAction.Asset -> fetchAssets()
                is UserWalletAction.WithdrawList -> {
                    fetchWithdrawList(action.params)
                }
            }
        }
    }
}
