/*
 * Retrofit calls for contract market data, returning per-contract last prices and a symbol's open
 * interest series.
 */
package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.ContractLastPriceDTO
import com.welvivia.mytoken.rest.v1.dto.OpenInterestBTCDTO
import retrofit2.http.GET
import retrofit2.http.Query

interface ContractDataService {
    /** ids: contract ids joined by commas. */
    @GET("contract/lastprice")
    suspend fun contractLastPrice(@Query("ids") ids: String): Result<List<ContractLastPriceDTO>>

    /**
     * Each row pairs a timestamp ts with the open interest at that time.
     */
    @GET("contract/openinterestbtc")
    suspend fun openInterestBtc(@Query("symbol") symbol: String): Result<List<OpenInterestBTCDTO>>
}
