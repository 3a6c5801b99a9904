package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.base.network.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit services, on the same server and client as the app's requests; rebuilt when the
 * "api_host" setting points somewhere else.
 */
object RetrofitBuilder {
    private var retrofit: Retrofit? = null

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = ApiClient.getBaseUrl()
        retrofit?.takeIf { it.baseUrl().toString() == baseUrl }?.let { return it }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(ApiClient.getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    val contractDataService: ContractDataService
        get() = retrofit().create(ContractDataService::class.java)

    val i18NApiService: I18NApiService
        get() = retrofit().create(I18NApiService::class.java)

    val portalUserAPITaskService: PortalUserAPITaskService
        get() = retrofit().create(PortalUserAPITaskService::class.java)
}
