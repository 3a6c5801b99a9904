/*
 * Declares the futures trading server's calls for Retrofit: contract lists, candles and rates, the
 * user's bound API keys and their balances, orders, positions, settings and rewards. None is
 * marked NeedToken. Calls that need a user pass the login token themselves, as a query, form field
 * or body field, and account-level calls also name the API key by apiServiceId. Answers come
 * wrapped in Result and are decoded by the Gson converter that RetrofitBuilder installs.
 */
package com.welvivia.mytoken.rest.v1

import com.welvivia.mytoken.model.Result
import com.welvivia.mytoken.rest.v1.dto.ApiDTO
import com.welvivia.mytoken.rest.v1.dto.ApiListDTO
import com.welvivia.mytoken.rest.v1.dto.CopyTradeMessageDTO
import com.welvivia.mytoken.rest.v1.dto.CurrencyRateDTO
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO
import com.welvivia.mytoken.trade.model.TradePairs
import com.welvivia.mytoken.rest.v1.dto.AssetsDTO
import com.welvivia.mytoken.rest.v1.dto.OrderDTO
import com.welvivia.mytoken.rest.v1.dto.PositionDTO
import com.welvivia.mytoken.rest.v1.dto.RewardDTO
import com.welvivia.mytoken.rest.v1.dto.StrategyDTO
import com.welvivia.mytoken.rest.v1.dto.TradeAssetsDTO
import com.welvivia.mytoken.rest.v1.dto.TradeSettingsDTO
import com.welvivia.mytoken.trade.model.params.ClosePositionParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderLimitParams
import com.welvivia.mytoken.trade.model.params.PlaceOrderMarketParams
import com.welvivia.mytoken.trade.model.params.PlaceTriggerOrderParams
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

    /**
     * Form-encoded, so contract_id, favorite and token travel in the request body rather than the
     * URL.
     */
    @FormUrlEncoded
    @POST("futures/favorite")
    suspend fun favorite(
        @Field("contract_id") contractId: Long, @Field("favorite") favorite: Int, @Field("token") token: String
    ): Result<Any>

    /** Rows [ts, open, high, low, close, volume, ...], newest first. */
    @GET("futures/candles")
    suspend fun candles(@Query("contract_code") contractCode: String, @Query("bar") bar: String): Result<List<List<String>>>

    /**
     * Needs no token; each row is one currency and its rate.
     */
    @GET("futures/currency_rate")
    suspend fun currencyRate(): Result<List<CurrencyRateDTO>>

    @GET("futures/api_list")
    suspend fun apiList(@Query("token") token: String): Result<List<ApiListDTO>>

    /**
     * asset_type selects which of the key's accounts to list, matching the assetType the rows
     * carry.
     */
    @GET("futures/assets")
    suspend fun assets(
        @Query("token") token: String, @Query("api_service_id") apiServiceId: Long, @Query("asset_type") assetType: String
    ): Result<List<TradeAssetsDTO>>

    /**
     * The TransferRequest goes as JSON; only api_service_id is renamed, and the other keys keep
     * their Kotlin names.
     */
    @POST("futures/transfer")
    suspend fun assetTransfer(@Body params: TransferRequest): Result<Any>

    /**
     * The answer is the newly bound key, in the same ApiDTO shape as apiList's entries.
     */
    @FormUrlEncoded
    @POST("futures/bind_api")
    suspend fun bindApi(
        @Field("token") token: String, @Field("name") name: String, @Field("api_key") apiKey: String,
        @Field("secret") secret: String, @Field("passphrase") passphrase: String
    ): Result<ApiDTO>

    @GET("copytrade/messages")
    suspend fun messages(@Query("token") token: String): Result<List<CopyTradeMessageDTO>>

    /** The trading account's free margin and equity in the quote coin. */
    @GET("futures/account")
    suspend fun account(@Query("token") token: String, @Query("api_service_id") apiServiceId: Long): Result<AssetsDTO>

    @GET("futures/positions")
    suspend fun positions(@Query("token") token: String, @Query("api_service_id") apiServiceId: Long): Result<List<PositionDTO>>

    @GET("futures/orders")
    suspend fun orders(@Query("token") token: String, @Query("api_service_id") apiServiceId: Long): Result<List<OrderDTO>>

    /**
     * limitOrder and marketOrder share this path; the kind of order is told only by which params
     * class Gson writes into the body.
     */
    @POST("futures/order")
    suspend fun limitOrder(@Body params: PlaceOrderLimitParams): Result<OrderDTO>

    @POST("futures/order")
    suspend fun marketOrder(@Body params: PlaceOrderMarketParams): Result<OrderDTO>

    /**
     * Trigger orders go to their own path, with PlaceTriggerOrderParams as the body.
     */
    @POST("futures/plan_order")
    suspend fun planOrder(@Body params: PlaceTriggerOrderParams): Result<OrderDTO>

    /**
     * Closing a position answers with the resulting order.
     */
    @POST("futures/close_position")
    suspend fun closePosition(@Body params: ClosePositionParams): Result<OrderDTO>

    /**
     * Answers the position model and the leverage for each contract, margin mode and side.
     */
    @GET("futures/settings")
    suspend fun settings(@Query("token") token: String, @Query("api_service_id") apiServiceId: Long): Result<TradeSettingsDTO>

    @GET("futures/rewards")
    suspend fun rewards(@Query("token") token: String, @Query("api_service_id") apiServiceId: Long): Result<RewardDTO>

    /**
     * Takes no token or key, unlike the other copytrade call, messages.
     */
    @GET("copytrade/strategies")
    suspend fun strategies(): Result<List<StrategyDTO>>
}
