/*
 * Forwards wallet asset and withdrawal-list requests to the user wallet service from
 * RetrofitBuilder and returns each Result unchanged. It adds no caching, retries or error
 * handling, so failures reach the caller.
 */
package com.welvivia.mytoken.assets.repository

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.RetrofitBuilder
import com.welvivia.mytoken.rest.v1.UserWalletService
import com.welvivia.mytoken.rest.v1.dto.UserWalletAssetDTO
import com.welvivia.mytoken.rest.v1.dto.WithdrawListDTO

class UserWalletRepository {

    private val userWalletService: UserWalletService = RetrofitBuilder.getUserWalletService()

    suspend fun asset(): Result<UserWalletAssetDTO> {
        return userWalletService.asset()
    }

    /**
     * params go to the service unchanged.
     */
    suspend fun withdrawList(
        params: Map<String, String>
    ): Result<WithdrawListDTO> {
        return userWalletService.withdrawList(params)
    }

}
