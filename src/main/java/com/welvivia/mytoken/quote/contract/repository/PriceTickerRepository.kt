/*
 * Wraps the contract data service as suspend calls for contract last prices and BTC open interest,
 * returning each response as a Result.
 */
package com.welvivia.mytoken.quote.contract.repository

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.ContractDataService
import com.welvivia.mytoken.rest.v1.RetrofitBuilder
import com.welvivia.mytoken.rest.v1.dto.ContractLastPriceDTO
import com.welvivia.mytoken.rest.v1.dto.OpenInterestBTCDTO

class PriceTickerRepository {
    private val apiService: ContractDataService = RetrofitBuilder.contractDataService

    suspend fun getContractLastPrice(symbols: List<Int>): Result<List<ContractLastPriceDTO>> {
        // An empty symbol list never reaches the network; it gives a successful Result holding an
        // empty list.
        if (symbols.isEmpty()) {
            return Result<List<ContractLastPriceDTO>>().success(emptyList())
        }
        // Ids go out as one comma-joined string, e.g. [1, 5, 9] becomes "1,5,9".
        return apiService.contractLastPrice(symbols.joinToString(","))
    }

    suspend fun openInterestBtc(symbol: String): Result<List<OpenInterestBTCDTO>> {
        return apiService.openInterestBtc(symbol)
    }
}
