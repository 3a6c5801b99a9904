/*
 * Closed set of bot screen states: Loading, TotalAssets with wallet totals, or Error with a
 * message.
 */
package com.welvivia.mytoken.assets.viewmodel

import com.welvivia.mytoken.rest.v1.dto.WalletTotalDTO

sealed class BotViewState {
    data object Loading : BotViewState()
    data class TotalAssets(val walletTotalDTO: WalletTotalDTO) : BotViewState()
    data class Error(val message: String) : BotViewState()
}
