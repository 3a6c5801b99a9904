/*
 * Gets the signed-in user's bot asset totals; NeedToken makes RetrofitBuilder's client add the
 * login token header.
 */
package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.WalletTotalDTO
import retrofit2.http.GET

interface BotService {
    @NeedToken
    @GET("bot/totalassets")
    suspend fun totalAssets(): Result<WalletTotalDTO>
}
