/*
 * Lists the requests of an API key screen: fetching keys, fetching one account's balances, or
 * moving assets.
 */
package com.welvivia.mytoken.trade.viewmodel

import com.welvivia.mytoken.rest.v1.TransferRequest

sealed class APIKeyAction {
    data class APIKeyList(val token: String) : APIKeyAction()
    /** assetsType: "funding" or "trading". */
    data class Assets(val myToken: String, val apiServiceId: Long, val assetsType: String) : APIKeyAction()
    data class AssetTransfer(val params: TransferRequest) : APIKeyAction()
}
