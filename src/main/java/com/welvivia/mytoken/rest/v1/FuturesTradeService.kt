package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.ApiDTO
import com.welvivia.mytoken.rest.v1.dto.ApiListDTO
import com.welvivia.mytoken.rest.v1.dto.CopyTradeMessageDTO
import com.welvivia.mytoken.rest.v1.dto.CurrencyRateDTO
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO
import com.welvivia.mytoken.trade.model.TradePairs
import com.welvivia.mytoken.rest.v1.dto.TradeAssetsDTO
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The perpetual futures trading server's requests. */
interface FuturesTradeService {
    /** ids: comma-separated contract ids; empty for every contract of the exchange. */
    @GET("futures/pairs")
    suspend fun pairs(@Query("exchange") exchange: String, @Query("ids") ids: String): Result<List<TradePairsDTO>>

    /** The chooser's rows; favorite=1 gives only the user's favourites. */
    @GET("futures/symbols")
    suspend fun symbols(
        @Query("exchange") exchange: String, @Query("favorite") favorite: Int, @Query("token") token: String
    ): Result<List<TradePairs>>

    @FormUrlEncoded
    @POST("futures/favorite")
    suspend fun favorite(
        @Field("contract_id") contractId: Long, @Field("favorite") favorite: Int, @Field("token") token: String
    ): Result<Any>

    /** Rows [ts, open, high, low, close, volume, ...], newest first. */
    @GET("futures/candles")
    suspend fun candles(@Query("contract_code") contractCode: String, @Query("bar") bar: String): Result<List<List<String>>>

    @GET("futures/currency_rate")
    suspend fun currencyRate(): Result<List<CurrencyRateDTO>>

    @GET("futures/api_list")
    suspend fun apiList(@Query("token") token: String): Result<List<ApiListDTO>>

    @GET("futures/assets")
    suspend fun assets(
        @Query("token") token: String, @Query("api_service_id") apiServiceId: Long, @Query("asset_type") assetType: String
    ): Result<List<TradeAssetsDTO>>

    @POST("futures/transfer")
    suspend fun assetTransfer(@Body params: TransferRequest): Result<Any>

    @FormUrlEncoded
    @POST("futures/bind_api")
    suspend fun bindApi(
        @Field("token") token: String, @Field("name") name: String, @Field("api_key") apiKey: String,
        @Field("secret") secret: String, @Field("passphrase") passphrase: String
    ): Result<ApiDTO>

    @GET("copytrade/messages")
    suspend fun messages(@Query("token") token: String): Result<List<CopyTradeMessageDTO>>
}
