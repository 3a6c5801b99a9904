/*
 * Runs a screen's API key list, asset and transfer requests. sendAction launches a coroutine in
 * viewModelScope and picks one of three fetch functions by the action's subtype. Each fetch calls
 * FuturesTradeRepository, first setting the shared flow to Loading and then replacing it with a
 * success state or Error. A nonzero result code and a thrown exception both end in Error, tagged
 * with the action's class name.
 */
package com.welvivia.mytoken.trade.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.welvivia.mytoken.base.BaseViewModel
import com.welvivia.mytoken.rest.v1.TransferRequest
import com.welvivia.mytoken.rest.v1.dto.ApiListDTO
import com.welvivia.mytoken.rest.v1.dto.TradeAssetsDTO
import com.welvivia.mytoken.trade.repository.FuturesTradeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class APIKeyViewModel : BaseViewModel() {

    private val repository = FuturesTradeRepository()

    /**
     * Starts as Loading before any action is sent. StateFlow keeps only the latest value, so a
     * collector that subscribes late sees only the most recent outcome.
     */
    private val _viewState = MutableStateFlow<APIKeyViewState>(APIKeyViewState.Loading)
    val viewState: StateFlow<APIKeyViewState> = _viewState

    private suspend fun fetchAPIKeyList(action: APIKeyAction, myToken: String) {
        _viewState.value = APIKeyViewState.Loading

        try {
            val result = repository.apiList(myToken)
            // Code 0 is the only success. Any other code becomes Error carrying the localized
            // message and the whole result, and the return keeps the success state from being set.
            if (result.code != 0) {
                _viewState.value =
                    APIKeyViewState.Error(result.i18nErrorMsg, action::class.java.name, ret = result)
                return
            }
            val apis: List<ApiListDTO> = result.data
            _viewState.value = APIKeyViewState.APIKeyList(apis)
        } catch (e: Exception) {
            // The exception is only printed. The message falls back to a fixed text when the
            // exception has none.
            e.printStackTrace()
            _viewState.value = APIKeyViewState.Error(
                e.message ?: "Error fetching fetchAPIKeyList",
                action::class.java.name,
                ret = error(600)
            )
        }
    }

    private suspend fun fetchAssets(
        action: APIKeyAction,
        myToken: String,
        apiServiceId: Long,
        assetType: String,
    ) {
        _viewState.value = APIKeyViewState.Loading

        try {
            val result = repository.assets(myToken, apiServiceId, assetType)
            if (result.code != 0) {
                _viewState.value =
                    APIKeyViewState.Error(result.i18nErrorMsg, action::class.java.name, ret = result)
                return
            }
            val assets: List<TradeAssetsDTO> = result.data
            _viewState.value = APIKeyViewState.Assets(assets)
        } catch (e: Exception) {
            e.printStackTrace()
            _viewState.value = APIKeyViewState.Error(
                e.message ?: "Error fetching fetchAssets",
                action::class.java.name,
                ret = error(600)
            )
        }
    }

    private suspend fun fetchAssetTransfer(action: APIKeyAction, params: TransferRequest) {
        _viewState.value = APIKeyViewState.Loading

        try {
            val result = repository.assetTransfer(params)
            if (result.code != 0) {
                _viewState.value =
                    APIKeyViewState.Error(result.i18nErrorMsg, action::class.java.name, ret = result)
                return
            }
            // The transfer payload is serialized to a JSON string with Gson, so AssetTransfer
            // carries text rather than a typed object.
            val ret = Gson().toJson(result.data)
            _viewState.value = APIKeyViewState.AssetTransfer(ret)
        } catch (e: Exception) {
            e.printStackTrace()
            _viewState.value = APIKeyViewState.Error(
                e.message ?: "Error fetching fetchAssets",
                action::class.java.name,
                ret = error(600)
            )
        }
    }


    fun sendAction(action: APIKeyAction) {
        // Each call starts its own coroutine with no cancellation, so overlapping actions can
        // interleave their Loading and result states on the one flow.
        viewModelScope.launch {
            when (action) {
                is APIKeyAction.APIKeyList -> fetchAPIKeyList(action, action.token)
                is APIKeyAction.Assets -> fetchAssets(
                    action,
                    action.myToken,
                    action.apiServiceId,
                    action.assetsType
                )

                is APIKeyAction.AssetTransfer -> fetchAssetTransfer(action, action.params)
            }
        }
    }


}
