/*
 * Forwards an I18NRequest to the Retrofit-built i18n API service and returns its Result<I18NData>
 * as received, suspending until the call finishes.
 */
package com.welvivia.mytoken.i18n.repository

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.I18NApiService
import com.welvivia.mytoken.rest.v1.I18NData
import com.welvivia.mytoken.rest.v1.I18NRequest
import com.welvivia.mytoken.rest.v1.RetrofitBuilder

class I18NRepository {
    private val apiService = RetrofitBuilder.i18NApiService

    suspend fun fetchI18NData(requestData: I18NRequest): Result<I18NData> {
        return apiService.getI18NData(requestData)
    }
}
