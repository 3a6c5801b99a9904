/*
 * Keeps one Retrofit at a time, built on the app's current base URL with a client derived from
 * ApiClient's, and hands out a fresh service proxy from it on every access. Each getter goes
 * through retrofit(), so a changed base URL takes effect on the next service fetched. A service
 * object kept by a caller stays on the host it was made for.
 */
package com.welvivia.mytoken.rest.v1

import app.retrofit.ext.getRequestAnnotation
import com.welvivia.mytoken.base.network.ApiClient
import com.welvivia.mytoken.base.network.TokenManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit services, on the same server and client as the app's requests; rebuilt when the
 * "api_host" setting points somewhere else.
 */
object RetrofitBuilder {
    private var retrofit: Retrofit? = null

    /** The app's client, which also sends the login token with the calls marked [NeedToken]. */
    private val client: OkHttpClient by lazy {
        // Built once, on first use. newBuilder shares the app client's settings and connection
        // pool, and this client adds only the token step.
        ApiClient.getClient().newBuilder().addInterceptor { chain ->
            val request = chain.request()
            if (request.getRequestAnnotation(NeedToken::class.java) == null) chain.proceed(request)
            else chain.proceed(request.newBuilder().header("token", TokenManager.getLocalToken()).build())
        }.build()
    }

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = ApiClient.getBaseUrl()
        // Reused only while its base URL string equals the current one; otherwise a new instance
        // replaces the cache.
        retrofit?.takeIf { it.baseUrl().toString() == baseUrl }?.let { return it }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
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

    fun getBotService(): BotService = retrofit().create(BotService::class.java)

    fun getUserWalletService(): UserWalletService = retrofit().create(UserWalletService::class.java)

    fun getFuturesTradeService(): FuturesTradeService = retrofit().create(FuturesTradeService::class.java)
}
