/*
 * The states the API key screen observes: one success case per request type holding its payload,
 * plus Error and Loading.
 */
package com.welvivia.mytoken.trade.viewmodel

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.ApiListDTO
import com.welvivia.mytoken.rest.v1.dto.TradeAssetsDTO

sealed class APIKeyViewState {

    data class APIKeyList(val apis: List<ApiListDTO>) : APIKeyViewState()

    data class Assets(val assets: List<TradeAssetsDTO>) : APIKeyViewState()

    data class AssetTransfer(val ret: String) : APIKeyViewState()
    /**
     * actionName defaults to empty and ret to null for errors built without an action or result.
     */
    data class Error(
        val message: String,
        val actionName: String = "",
        val ret: Result<*>? = null
    ) : APIKeyViewState()

    data object Loading : APIKeyViewState()
}
