package com.welvivia.mytoken.assets.viewmodel

import com.welvivia.mytoken.rest.v1.dto.UserWalletAssetDTO
import com.welvivia.mytoken.rest.v1.dto.WithdrawListDTO

// Define the different states of the UI
sealed class UserWalletViewState {
    /**
     * Also the initial state, before any action is sent.
     */
    data object Loading : UserWalletViewState() // Loading state
    data class Asset(val assetDTO: UserWalletAssetDTO) : UserWalletViewState() // Success state
    data class WithDrawList(val data: WithdrawListDTO) : UserWalletViewState() // Success state

    /**
     * Holds either the server's localized message or the exception text.
     */
    data class Error(val message: String) : UserWalletViewState() // Error state
}
