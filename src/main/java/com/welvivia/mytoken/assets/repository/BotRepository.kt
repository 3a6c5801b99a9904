/*
 * Passes each totalAssets call straight to the bot service and returns its Result unchanged, with
 * no caching or error handling.
 */
package com.welvivia.mytoken.assets.repository

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.BotService
import com.welvivia.mytoken.rest.v1.RetrofitBuilder
import com.welvivia.mytoken.rest.v1.dto.WalletTotalDTO

class BotRepository {

    /**
     * Obtained once, when the repository is built.
     */
    private val botService: BotService = RetrofitBuilder.getBotService()

    suspend fun totalAssets(): Result<WalletTotalDTO> {
        return botService.totalAssets()
    }

}
