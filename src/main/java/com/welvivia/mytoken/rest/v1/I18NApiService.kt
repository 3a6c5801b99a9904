/*
 * Fetches every translated string for an app and language at once, as a key-to-text map with the
 * set's version.
 */
package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface I18NApiService {
    @POST("i18n/getall")
    suspend fun getI18NData(@Body request: I18NRequest): Result<I18NData>
}

/**
 * Gson leaves a null version out of the JSON body.
 */
data class I18NRequest(
    val app_id: Int,
    val app_type: Int,
    val language: String,
    val type: String,
    val version: String?
)

data class I18NData(val all: Map<String, String>, val version_i18n: String)
