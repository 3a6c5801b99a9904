/*
 * Wallet calls for the signed-in user; both carry NeedToken, so the login token goes as a header.
 */
package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.UserWalletAssetDTO
import com.welvivia.mytoken.rest.v1.dto.WithdrawListDTO
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UserWalletService {
    @NeedToken
    @GET("wallet/asset")
    suspend fun asset(): Result<UserWalletAssetDTO>

    /**
     * Every map entry becomes a query parameter.
     */
    @NeedToken
    @GET("wallet/withdrawlist")
    suspend fun withdrawList(@QueryMap params: Map<String, String>): Result<WithdrawListDTO>
}
